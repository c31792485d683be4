package com.mivorio.dev48329.app53751;

/**
 * Holder with no members.
 */
public final class Utils {
	// class cannot be instantiated
	private Utils() {
	}
}
