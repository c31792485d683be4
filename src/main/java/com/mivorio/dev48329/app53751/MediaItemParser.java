/*
 * Parser for feeds whose items sit at /rss/channel/item. It maps title, link, description, pubDate
 * and content:encoded under that item, plus the item itself. A media content url element is added
 * only when enabled.
 */
package com.mivorio.dev48329.app53751;

import com.a.a.a.a;
import com.a.a.a.c;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MediaItemParser extends ItemParser {
	private boolean withMediaContent = false;
	public MediaItemParser(boolean withMediaContent) {
		this.withMediaContent = withMediaContent;
	}
	
	@Override
	public final Map<String, String> getMappings() {
		// A new map on each call; it has no content or updated keys, so FeedParserBuilder adds no
		// elements for them.
		final Map<String, String> resultMap = new HashMap<String, String>();
        resultMap.put("title", getItemPath() + "/title");
        resultMap.put("link", getItemPath() + "/link");
        resultMap.put("description", getItemPath() + "/description");
        resultMap.put("pubdate", getItemPath() + "/pubDate");
        resultMap.put("encoded", getItemPath() + "/[http://purl.org/rss/1.0/modules/content/]encoded");
        //Match the whole item so we get an event when the entry is closed
        resultMap.put("ITEM", getItemPath());
		return resultMap;
	}

	@Override
	public final String getItemPath() {
		return "/rss/channel/item";
	}

	@Override
	public final void addExtraElements(ArrayList<a> tree) {
		// When false, no element writes media_link for these items.
		if (withMediaContent)
    		tree.add(new MediaContentElement(this,
    				c.ATTRIBUTE,
    				getItemPath() + "/" + "[" + "http://search.yahoo.com/mrss/" + "]" + "content",
                    "url"));
	}
}
