package com.mivorio.dev48329.app53751;

/**
 * Implemented by screens that can reload their video list.
 */
public interface YoutubeCallback {
	public void onRefresh();
}
