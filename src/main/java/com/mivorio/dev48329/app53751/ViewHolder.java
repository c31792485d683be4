/*
 * Caches a row's views and entry id; onContentChanged reads the id to restore the scroll position.
 */
package com.mivorio.dev48329.app53751;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	TextView titleView = null;
	TextView descriptionView = null;
	TextView dateView = null;
	ImageView thumbnailView = null;
	int entryId = 0;
}
