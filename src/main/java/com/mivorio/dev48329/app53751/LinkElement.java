/*
 * Collects a link's rel, type and href attributes by index and writes href as the item link when
 * type is null or text/html and rel is null, self or alternate.
 */
package com.mivorio.dev48329.app53751;

import com.a.a.a.a;
import com.a.a.a.c;

final class LinkElement extends a {
	final AtomItemParser parent;

	private String href = "",
		rel = "",
		type = "";

	LinkElement(AtomItemParser parent, c type, String path, String... names) {
		super(type, path, names);
		this.parent = parent;
	}

	@Override
	public final void a(int index, String value, Object object) {
		FeedItemWriter writer = (FeedItemWriter)object;
		switch (index) {
		case 0:
			rel = value;
			break;
			
		case 1:
			type = value;
			break;
			
		// The decision is made at href, so rel and type must arrive at indices 0 and 1 first;
		// rel="enclosure" skips the link.
		case 2:
			href = value;
			if (type == null || type.equals("text/html")) {
				if (rel == null || (rel.equals("self") || rel.equals("alternate")))
					writer.setValue("link", href);
			}
			break;
		}
	}
}
