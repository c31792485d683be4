/*
 * Menu listener that reloads the webView of its Website30661 and returns true so the click counts
 * as handled.
 */
package com.mivorio.dev48329.app53751;

import android.view.MenuItem;

final class Website30661ReloadMenuListener implements MenuItem.OnMenuItemClickListener {
	final Website30661 website;

	Website30661ReloadMenuListener(Website30661 website) {
		this.website = website;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		this.website.webView.reload();
		return true;
	}
}
