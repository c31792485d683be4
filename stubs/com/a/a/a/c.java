/*
 * Stand-in for the XML path parser library that no registry serves under these names.
 * c: what an element of the parser listens for.
 */
package com.a.a.a;

public enum c {
	TAG,
	CHARACTER,
	ATTRIBUTE
}
