package com.mivorio.dev48329.app53751;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ContentWebViewClient extends WebViewClient {
	final RSSContentActivity activity;

	ContentWebViewClient(RSSContentActivity a) {
		activity = a;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.showProgress();
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		activity.hideProgress();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("tel:")) {
			try {
				Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				activity.startActivity(i);
			} catch (Exception e) {
				view.loadUrl(url);
			}
		} else if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market://")) {
			try {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				activity.startActivity(i);
			} catch (Exception e) {
				view.loadUrl(url);
			}
		} else {
			boolean openInWeb = view.getHitTestResult().getType() != WebView.HitTestResult.UNKNOWN_TYPE;
			if (openInWeb) {
				try {
					if (!URLUtil.isAssetUrl(url)) {
						try {
							UrlOpener.openUrl(view.getContext(), url);
						} catch (ActivityNotFoundException anf) {
							view.loadUrl(url);
						}
					} else {
						view.loadUrl(url);
					}
				} catch (Exception e) {
					view.loadUrl(url);
				}
			} else {
				view.loadUrl(url);
			}
		}

		// Returning true cancels the WebView's own load, so each URL loads only through the
		// loadUrl calls above.
		return true;
	}
}
