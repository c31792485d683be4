/*
 * Click handler that passes its fixed url to the owning About875's openUrl on each click.
 */
package com.mivorio.dev48329.app53751;

import android.view.View;

final class LinkClickListener implements View.OnClickListener {
	final About875 owner;
	final String url;

	LinkClickListener(About875 about, String u) {
		owner = about;
		url = u;
	}

	@Override
	public final void onClick(View v) {
		owner.openUrl(url);
	}
}
