/*
 * Pull-to-refresh callback that calls refreshFeed(true) on its Youtube6830.
 */
package com.mivorio.dev48329.app53751;

final class YoutubeRefreshCallback implements OnRefreshListener {

	final Youtube6830 youtube;

	YoutubeRefreshCallback(Youtube6830 youtube) {
		this.youtube = youtube;
	}

	@Override
	public final void onRefresh() {
		this.youtube.refreshFeed(true);
	}

}
