/*
 * Click handler that hands every click to the About875 instance, passing the URL fixed at
 * construction.
 */
package com.mivorio.dev48329.app53751;

import android.view.View;

final class AboutLinkListener implements View.OnClickListener {
	final About875 about;
	final String url;
	AboutLinkListener(About875 about, String url) {
		this.about = about;
		this.url = url;
	}
	
	@Override
	public final void onClick(View v) {
		about.openUrl(url);
	}
}
