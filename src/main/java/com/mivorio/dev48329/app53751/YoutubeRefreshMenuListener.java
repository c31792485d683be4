/*
 * Menu listener that calls startRefreshing on pullRefreshList when that list exists, then calls
 * refreshFeed(true). It returns true so the click counts as handled.
 */
package com.mivorio.dev48329.app53751;

import android.view.MenuItem;

final class YoutubeRefreshMenuListener implements MenuItem.OnMenuItemClickListener {
	final Youtube6830 youtube;

	YoutubeRefreshMenuListener(Youtube6830 youtube) {
		this.youtube = youtube;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		if (this.youtube.pullRefreshList != null) {
			this.youtube.pullRefreshList.startRefreshing();
		}
		this.youtube.refreshFeed(true);
		return true;
	}
}
