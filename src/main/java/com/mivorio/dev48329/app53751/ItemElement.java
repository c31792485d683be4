/*
 * Brackets each item: a start resets the FeedItemWriter and an end saves it, so fields set between
 * them form one entry.
 */
package com.mivorio.dev48329.app53751;

import com.a.a.a.a;
import com.a.a.a.c;

final class ItemElement extends a {
	final FeedParserBuilder parent;

	ItemElement(FeedParserBuilder parent, c type, String path, String... names) {
		super(type, path, names);
		this.parent = parent;
	}

	@Override
	public final void a(boolean start, Object object) {
		FeedItemWriter writer = (FeedItemWriter)object;
		if (start)
			writer.reset();
		else
			writer.save();
	}

}
