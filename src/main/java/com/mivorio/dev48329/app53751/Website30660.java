/*
 * Shows the page at Website30660_url in a JavaScript-enabled web view, with a reload item on the
 * action bar, a PageLoadListener driving the progress bar and a Website30660ViewClient.
 * onLoadStarted and onLoadFinished pass VISIBLE and GONE to the bar, and onStart passes it the
 * section index.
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
 * Web section that shows its address in a web view, with a reload action and load progress.
 */
public class Website30660 extends Activity {
	boolean openLinksExternally = false;
	/**
	 * Stays -1 until onCreate asks ActionBarHelper for this activity's index.
	 */
	int sectionId = -1;
	WebView webView;
	PageLoadListener pageLoadListener;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.website);
		// Created before loading, since CookieSyncManager.getInstance throws until createInstance
		// has run.
		CookieSyncManager.createInstance(this);
		if (sectionId == -1)
			sectionId = ActionBarHelper.findActivityIndex(this);
		ActionBarHelper.setupActionBar(this, sectionId, MivorioDashboardActivity.getDashboardIntent(this));
		ActionBar bar = (ActionBar)findViewById(R.id.actionbar);
		if (bar != null) {
			com.markupartist.android.widget.e reloadItem = bar.c(R.id.item_refresh).a(R.drawable.ic_title_refresh_default);
			// The item is added to the bar only when one was made.
			if (reloadItem != null) {
				reloadItem.a(new Website30660ReloadMenuListener(this));
				bar.a(reloadItem);
			}
		}
		webView = (WebView)findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		pageLoadListener = new PageLoadListener((ProgressBar)findViewById(R.id.progress));
		webView.setWebChromeClient(pageLoadListener);
		webView.setWebViewClient(new Website30660ViewClient(this));
		// Started after the clients are set, so they see the whole first load.
		webView.loadUrl(getString(R.string.Website30660_url));
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActionBar bar = (ActionBar)findViewById(R.id.actionbar);
		if (bar != null) {
			bar.b(sectionId);
		}
	}

	final void onLoadStarted() {
		ActionBar bar = (ActionBar)findViewById(R.id.actionbar);
		if (bar != null) {
			bar.d(View.VISIBLE);
		}
	}

	final void onLoadFinished() {
		ActionBar bar = (ActionBar)findViewById(R.id.actionbar);
		if (bar != null) {
			bar.d(View.GONE);
		}
	}
}
