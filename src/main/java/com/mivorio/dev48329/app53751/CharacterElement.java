/*
 * Stores an element's text in the item writer under a key fixed at construction.
 */
package com.mivorio.dev48329.app53751;

import com.a.a.a.a;
import com.a.a.a.c;

final class CharacterElement extends a {
	final String key;

	CharacterElement(c type, String path, String[] names, String key) {
		super(type, path, names);
		this.key = key;
	}

	@Override
	public final void a(String text, Object object) {
		// Only leading whitespace is removed, so "  Hi " becomes "Hi ".
		text = text.replaceAll("^\\s+", "");
		FeedItemWriter writer = (FeedItemWriter)object;
		writer.setValue(key, text);
	}
}
