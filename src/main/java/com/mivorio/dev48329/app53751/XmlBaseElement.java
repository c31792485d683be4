/*
 * Stores an attribute value as the item's xmlbase field, acting only on index 0 and ignoring null
 * values and all other indices.
 */
package com.mivorio.dev48329.app53751;

import com.a.a.a.a;
import com.a.a.a.c;

final class XmlBaseElement extends a {
	final AtomItemParser parent;

	XmlBaseElement(AtomItemParser parent, c type, String path, String... names) {
		super(type, path, names);
		this.parent = parent;
	}

	@Override
	public final void a(int index, String value, Object object) {
		FeedItemWriter writer = (FeedItemWriter)object;
		switch (index) {
		case 0:
			if (value != null)
				writer.setValue("xmlbase", value);
			break;
		}
	}
}
