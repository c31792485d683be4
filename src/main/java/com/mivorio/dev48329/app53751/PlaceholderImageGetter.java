/*
 * Answers every image request with the adapter's shared transparent placeholder drawable.
 */
package com.mivorio.dev48329.app53751;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class PlaceholderImageGetter implements Html.ImageGetter {
	@Override
	public final Drawable getDrawable(String source) {
		return RssEntryAdapter.placeholder;
	}
}
