/*
 * Stores each value it receives, at any index, as the item's media_link field.
 */
package com.mivorio.dev48329.app53751;

import com.a.a.a.a;
import com.a.a.a.c;

final class MediaContentElement extends a {
	final MediaItemParser parent;

	MediaContentElement(MediaItemParser parent, c type, String path, String... names) {
		super(type, path, names);
		this.parent = parent;
	}

	@Override
	public final void a(int index, String value, Object object) {
		FeedItemWriter writer = (FeedItemWriter)object;
		writer.setValue("media_link", value);
	}
}
