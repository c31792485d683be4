/*
 * Reads title, link, description and OPEN_LINK_IN_APP from the starting intent and shows the entry
 * in a web view; showProgress and hideProgress toggle the progress view.
 */
package com.mivorio.dev48329.app53751;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Shows one entry: its title, and its description as HTML, or its link's page when
 * OPEN_LINK_IN_APP is set.
 */
public class RSSContentActivity extends Activity {
	WebView webView;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.rss_content);
		Intent i = getIntent();
		((TextView)findViewById(R.id.content_title)).setText(i.getStringExtra("title"));
		webView = (WebView)findViewById(R.id.content_web);
		webView.setWebViewClient(new ContentWebViewClient(this));
		// Otherwise the description is shown as HTML with the link as its base URL, so relative
		// addresses in it resolve against the entry's page.
		if (i.getBooleanExtra("OPEN_LINK_IN_APP", false))
			webView.loadUrl(i.getStringExtra("link"));
		else
			webView.loadDataWithBaseURL(i.getStringExtra("link"), i.getStringExtra("description"), "text/html", "utf-8", null);
	}

	final void showProgress() {
		findViewById(R.id.content_progress).setVisibility(View.VISIBLE);
	}

	final void hideProgress() {
		findViewById(R.id.content_progress).setVisibility(View.GONE);
	}
}
