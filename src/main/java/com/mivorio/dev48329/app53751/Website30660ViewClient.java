/*
 * WebView client for Website30660. It reports page start and finish to the activity and its
 * optional pageLoadListener, and decides where each followed link opens. tel: links go to the
 * dialer, mailto, geo and market links go to a VIEW intent, and other links go to UrlOpener when
 * openLinksExternally is set or load in place otherwise. Any failed hand-off falls back to loading
 * in the WebView, and every branch records the URL in lastUrl.
 */
package com.mivorio.dev48329.app53751;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class Website30660ViewClient extends WebViewClient {

	final Website30660 website;

	String lastUrl;

	Website30660ViewClient(Website30660 website) {
		this.lastUrl = "";
		this.website = website;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (this.website.pageLoadListener != null) {
			this.website.pageLoadListener.setPageLoaded(false);
		}
		this.website.onLoadStarted();
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		// The listener is marked loaded only after onLoadFinished and the cookie sync, which
		// copies in-memory cookies to storage.
		website.onLoadFinished();
		CookieSyncManager.getInstance().sync();
		if (this.website.pageLoadListener != null) {
			this.website.pageLoadListener.setPageLoaded(true);
		}
	}

	@Override
	public final void onLoadResource(WebView view, String url) {
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	}

	@Override
	public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		return super.shouldInterceptRequest(view, url);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// ACTION_DIAL fills in the number without placing a call. If starting it throws, the
		// WebView loads the URL itself.
		if (url.startsWith("tel:")) {
			try {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				website.startActivity(intent);
				this.lastUrl = url;
			} catch (Exception e) {
				view.loadUrl(url);
				this.lastUrl = url;
			}
		} else if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market://")) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				website.startActivity(intent);
				this.lastUrl = url;
			} catch (Exception e) {
				view.loadUrl(url);
				this.lastUrl = url;
			}
		} else if (this.website.openLinksExternally) {
			boolean openIn = false;
			try {
				// Asset URLs always stay in the WebView; other URLs stay there only when UrlOpener
				// throws.
				if (URLUtil.isAssetUrl(url)) {
					openIn = true;
				} else {
					try {
						UrlOpener.openUrl(view.getContext(), url);
						this.lastUrl = url;
					} catch (ActivityNotFoundException anfe) {
						openIn = true;
					}
				}
			} catch (Exception e) {
				openIn = true;
			}
			if (openIn) {
				view.loadUrl(url);
				this.lastUrl = url;
			}
		} else {
			view.loadUrl(url);
			this.lastUrl = url;
		}
		// Returning true for every URL stops the WebView loading on its own, so each branch above
		// either starts an intent or calls loadUrl explicitly.
		return true;
	}
}
