/*
 * Turns an ItemParser's key-to-path mappings into element objects: a CharacterElement per mapped
 * field, an ItemElement for the ITEM path, then the parser's own extra, group or thumbnail
 * elements.
 */
package com.mivorio.dev48329.app53751;

import com.a.a.a.a;
import com.a.a.a.c;

import java.util.ArrayList;
import java.util.Map;

public final class FeedParserBuilder {
    /**
     * Missing keys add nothing; MediaItemParser maps no content or updated path, so those two are
     * left out.
     */
    public final void buildMappings(ArrayList<com.a.a.a.a> tree, ItemParser itemParser, boolean getThumbs, boolean addGroup) {
        final Map<String, String> mappings = itemParser.getMappings();
        String value = mappings.get("title");
        if (value != null)
        	addCharacterElement(tree, "title", value);
        
        value = mappings.get("link");
        if (value != null)
        	addCharacterElement(tree, "link", value);
        
        value = mappings.get("description");
        if (value != null)
        	addCharacterElement(tree, "description", value);

        value = mappings.get("content");
        if (value != null)
            addCharacterElement(tree, "content", value);

        value = mappings.get("pubdate");
        if (value != null)
        	addCharacterElement(tree, "pubdate", value);
        
        value = mappings.get("updated");
        if (value != null)
        	addCharacterElement(tree, "updated", value);
        
        value = mappings.get("encoded");
        if (value != null)
            addCharacterElement(tree, "encoded", value);

        //Element for the whole item, starts and saves each entry
        value = mappings.get("ITEM");
        if (value != null)
            tree.add(new ItemElement(this,
                    c.TAG,
                    value));

        //Add the extra elements from the item parser such as media links
        itemParser.addExtraElements(tree);
        
        // addGroup takes priority over getThumbs; in the thumbnail branch addGroup is false, so
        // !addGroup is always true and the group thumbnail element is added too.
        if (addGroup)
        	itemParser.addGroupElements(tree);
        else if (getThumbs)
        	itemParser.addThumbnailElements(tree, !addGroup);
    }
	
	/**
	 * Creates an element with no attribute names; ItemParser uses it for group fields as well.
	 */
	public static void addCharacterElement(ArrayList<a> elements, String key, String path) {
		elements.add(new CharacterElement(c.CHARACTER, path, new String[] {}, key));
	}
}
