/*
 * Maps field names to namespaced paths inside one Atom entry, with ITEM giving the entry path
 * itself. It also adds three attribute readers to the parse tree: the entry link's rel, type and
 * href, the entry's xml:base and the feed's xml:base.
 */
package com.mivorio.dev48329.app53751;

import com.a.a.a.a;
import com.a.a.a.c;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Atom item parser (YouTube feeds are Atom). The entry's link, its xml:base and the feed's
 * xml:base are read by extra elements.
 */
final class AtomItemParser extends ItemParser {
	/**
	 * A bracketed namespace is put before each local name, so a path matches only elements of the
	 * Atom namespace.
	 */
	private static final String ATOM = "[http://www.w3.org/2005/Atom]";
	private static final String XML_BASE = "[http://www.w3.org/XML/1998/namespace]base";

	@Override
	public final Map<String, String> getMappings() {
		final Map<String, String> resultMap = new HashMap<String, String>();
		resultMap.put("title", getItemPath() + "/" + ATOM + "title");
		resultMap.put("content", getItemPath() + "/" + ATOM + "content");
		resultMap.put("description", getItemPath() + "/" + ATOM + "summary");
		resultMap.put("pubdate", getItemPath() + "/" + ATOM + "published");
		resultMap.put("updated", getItemPath() + "/" + ATOM + "updated");
		resultMap.put("ITEM", getItemPath());
		return resultMap;
	}

	@Override
	public final String getItemPath() {
		// Every field mapping, the link reader and the entry's xml:base reader start from this
		// path.
		return "/" + ATOM + "feed/" + ATOM + "entry";
	}

	@Override
	public final void addExtraElements(ArrayList<a> tree) {
		tree.add(new LinkElement(this, c.ATTRIBUTE, getItemPath() + "/" + ATOM + "link", "rel", "type", "href"));
		tree.add(new XmlBaseElement(this, c.ATTRIBUTE, getItemPath(), XML_BASE));
		tree.add(new FeedXmlBaseElement(this, c.ATTRIBUTE, "/" + ATOM + "feed", XML_BASE));
	}
}
