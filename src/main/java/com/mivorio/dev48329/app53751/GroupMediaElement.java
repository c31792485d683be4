/*
 * ItemParser adds this for the group thumbnail url; any value received, at any index, is written
 * to the item's thumb field.
 */
package com.mivorio.dev48329.app53751;

import com.a.a.a.a;
import com.a.a.a.c;

final class GroupMediaElement extends a {
	final ItemParser parent;

	GroupMediaElement(ItemParser parent, c type, String path, String... names) {
		super(type, path, names);
		this.parent = parent;
	}

	@Override
	public final void a(int index, String value, Object object) {
		FeedItemWriter writer = (FeedItemWriter)object;
		writer.setValue("thumb", value);
	}
}
