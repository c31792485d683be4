/*
 * Content URIs for the provider's entries and entrieslist paths; RssEntryAdapter appends an entry
 * id to ENTRIES_URI to load its thumbnail.
 */
package com.mivorio.dev48329.app53751;

import android.net.Uri;
import android.provider.BaseColumns;

public final class EntryColumns implements BaseColumns {
	public static final Uri
		ENTRIES_URI = Uri.parse("content://com.mivorio.dev48329.app53751.provider.RSSFeed/entries"),
		ENTRIES_LIST_URI = Uri.parse("content://com.mivorio.dev48329.app53751.provider.RSSFeed/entrieslist");
}
