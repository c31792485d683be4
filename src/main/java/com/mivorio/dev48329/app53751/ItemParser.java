/*
 * Base for feed-format parsers: subclasses supply field mappings and the item path. The defaults
 * derive media RSS paths from that item path to add thumbnail, group thumbnail, group content and
 * upload-date elements.
 */
package com.mivorio.dev48329.app53751;

import com.a.a.a.a;
import com.a.a.a.c;

import java.util.ArrayList;
import java.util.Map;

abstract class ItemParser {
    public abstract Map<String, String> getMappings();

    public abstract String getItemPath();

    public String getGroupPath() {
        return getItemPath() + "/[http://search.yahoo.com/mrss/]group";
    }

    public void addExtraElements(ArrayList<a> tree) {
    }
    
    public void addThumbnailElements(ArrayList<a> tree, boolean hasGroup) {
		tree.add(new ThumbnailElement(this,
				c.ATTRIBUTE,
				getItemPath() + "/[http://search.yahoo.com/mrss/]thumbnail",
				"url"));
		if (hasGroup) {
			//<media:group><media:thumbnail> YouTube style
			tree.add(new GroupThumbnailElement(this,
					c.ATTRIBUTE,
					getGroupPath() + "/[http://search.yahoo.com/mrss/]thumbnail",
					"url"));
		}
	}
    
    public void addGroupElements(ArrayList<a> tree) {
    	tree.add(new GroupMediaElement(this,
    			c.ATTRIBUTE,
    			getGroupPath() + "/[http://search.yahoo.com/mrss/]thumbnail",
    			"url"));
    	// Two attribute names are passed, url and the YouTube format attribute, so MediaLinkWriter
    	// receives both.
    	tree.add(new MediaLinkWriter(this,
    			c.ATTRIBUTE,
    			getGroupPath() + "/[http://search.yahoo.com/mrss/]content",
    			"url",
    			"[http://gdata.youtube.com/schemas/2007]format"));
    	FeedParserBuilder.addCharacterElement(tree, "updated", getGroupPath() + "/[http://gdata.youtube.com/schemas/2007]uploaded");
    	FeedParserBuilder.addCharacterElement(tree, "description", getGroupPath() + "/[http://search.yahoo.com/mrss/]description");
    }
}
