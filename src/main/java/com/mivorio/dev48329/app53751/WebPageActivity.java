/*
 * Loads the address in WebPageActivity_url into a JavaScript-enabled web view. The view has a
 * PageLoadListener for progress, a WebPageViewClient and a DownloadStartListener, and a reload
 * item is added to the action bar. onPageLoadStarted and onPageLoadFinished pass VISIBLE and GONE
 * to the bar.
 */
package com.mivorio.dev48329.app53751;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.markupartist.android.widget.ActionBar;

/**
 * Web page section that shows its address in a web view, with a reload action and load progress,
 * and hands downloads to an app for their type.
 */
public class WebPageActivity extends Activity {
	boolean openExternally = false;
	/**
	 * Stays -1 until ActionBarHelper finds it in onCreate; onStart hands it to the bar on every
	 * start.
	 */
	int sectionId = -1;
	WebView webView;
	PageLoadListener progressListener;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.website);
		// CookieSyncManager.getInstance throws until createInstance has run, so it is created
		// before any page loads.
		CookieSyncManager.createInstance(this);
		if (sectionId == -1)
			sectionId = ActionBarHelper.findActivityIndex(this);
		ActionBarHelper.setupActionBar(this, sectionId, MivorioDashboardActivity.getDashboardIntent(this));
		ActionBar bar = (ActionBar)findViewById(R.id.actionbar);
		if (bar != null) {
			com.markupartist.android.widget.e reloadItem = bar.c(R.id.item_refresh).a(R.drawable.ic_title_refresh_default);
			// Null is checked so the screen still loads when no reload item was made.
			if (reloadItem != null) {
				reloadItem.a(new ReloadMenuListener(this));
				bar.a(reloadItem);
			}
		}
		webView = (WebView)findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		progressListener = new PageLoadListener((ProgressBar)findViewById(R.id.progress));
		webView.setWebChromeClient(progressListener);
		webView.setWebViewClient(new WebPageViewClient(this));
		webView.setDownloadListener(new DownloadStartListener(this));
		// Loaded last, after every client is attached, so the first load's callbacks reach them.
		webView.loadUrl(getString(R.string.WebPageActivity_url));
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActionBar bar = (ActionBar)findViewById(R.id.actionbar);
		if (bar != null) {
			bar.b(sectionId);
		}
	}

	final void onPageLoadStarted() {
		ActionBar bar = (ActionBar)findViewById(R.id.actionbar);
		if (bar != null) {
			bar.d(View.VISIBLE);
		}
	}

	final void onPageLoadFinished() {
		ActionBar bar = (ActionBar)findViewById(R.id.actionbar);
		if (bar != null) {
			bar.d(View.GONE);
		}
	}
}
