package com.mivorio.dev48329.app53751;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Shows a page's load progress in a progress bar while the page is not loaded, and hides the bar
 * once it is.
 */
final class PageLoadListener extends WebChromeClient {
	final ProgressBar progressBar;
	/**
	 * While true, late progress reports are ignored, so they can't bring the bar back.
	 */
	private boolean pageLoaded = false;

	PageLoadListener(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	/**
	 * Passing false shows the bar at once, before any progress is reported.
	 */
	final void setPageLoaded(boolean loaded) {
		pageLoaded = loaded;
		progressBar.setVisibility(loaded ? View.GONE : View.VISIBLE);
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		if (!pageLoaded) {
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(newProgress);
		}
	}
}
