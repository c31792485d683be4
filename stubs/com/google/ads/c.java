/*
 * Stand-in for the ad service's ad request (ads are not rebuilt): it asks for nothing, so the
 * test devices it is given go nowhere.
 */
package com.google.ads;

public final class c {
	public static final String a = "TEST_EMULATOR";

	public void b(String device) {
	}
}
