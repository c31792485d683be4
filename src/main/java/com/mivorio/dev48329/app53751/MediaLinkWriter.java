package com.mivorio.dev48329.app53751;

import com.a.a.a.a;
import com.a.a.a.c;

/**
 * Reads two indexed values of one element. Index 0 must arrive before index 1, because index 1
 * writes whatever link index 0 last stored.
 */
final class MediaLinkWriter extends a {

	final ItemParser parent;
	private String mediaLinkValue = "";
	private String format = "";

	MediaLinkWriter(ItemParser itemParser, c type, String path, String... names) {
		super(type, path, names);
		parent = itemParser;
	}

	@Override
	public final void a(int index, String value, Object o) {
		FeedItemWriter writer = (FeedItemWriter)o;
		switch (index) {
		case 0: {
			this.mediaLinkValue = value;
			break;
		}

		case 1: {
			format = value;
			if (format != null) {
				// Only format "5" copies the stored link into the item. Any other format is
				// recorded but writes nothing.
				if (format.equals("5")) {
					writer.setValue("media_link", mediaLinkValue);
				}
			}

			break;
		}
		}
	}


}
