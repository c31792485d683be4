/*
 * Content URI for the channels path of the RSSFeed provider, plus the inherited BaseColumns names.
 */
package com.mivorio.dev48329.app53751;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ChannelColumns implements BaseColumns {
	public static final Uri
		CONTENT_URI = Uri.parse("content://com.mivorio.dev48329.app53751.provider.RSSFeed/channels");
}
