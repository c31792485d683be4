/*
 * Stand-in for the ad service's ad request (ads are not rebuilt): keeps the test devices it is
 * given and asks for nothing.
 */
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

public final class c {
	public static final String a = "TEST_EMULATOR";

	private final Set<String> devices = new HashSet<String>();

	public void b(String device) {
		devices.add(device);
	}
}
