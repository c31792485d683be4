/*
 * Click listener that passes the URL fixed at construction to About875.openUrl on each click of
 * its view.
 */
package com.mivorio.dev48329.app53751;

import android.view.View;

final class AboutLinkClickListener2 implements View.OnClickListener {
	final About875 about;
	final String url;

	AboutLinkClickListener2(About875 about, String url) {
		this.about = about;
		this.url = url;
	}

	@Override
	public final void onClick(View v) {
		this.about.openUrl(this.url);
	}

}
