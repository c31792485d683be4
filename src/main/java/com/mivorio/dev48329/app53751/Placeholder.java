/*
 * An empty final class with no members to call.
 */
package com.mivorio.dev48329.app53751;

public final class Placeholder {
}
