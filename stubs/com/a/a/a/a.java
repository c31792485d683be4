/*
 * Stand-in for the XML path parser library that no registry serves under these names.
 * a: one element of the parser, matched by its path from the root, e.g.
 * /rss/channel/item/[http://search.yahoo.com/mrss/]thumbnail. Subclasses override the member
 * that fits their type; each does nothing by default.
 */
package com.a.a.a;

public class a {
	final c type;
	final String path;
	final String[] names;

	public a(c type, String path, String... names) {
		this.type = type;
		this.path = path;
		this.names = names;
	}

	/** TAG: called at the element's start (true) and end (false). */
	public void a(boolean start, Object object) {
	}

	/** CHARACTER: called at the element's end with its text. */
	public void a(String text, Object object) {
	}

	/** ATTRIBUTE: called at the element's start once per name, in order; null when absent. */
	public void a(int index, String value, Object object) {
	}
}
