package com.mivorio.dev48329.app53751;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.markupartist.android.widget.ActionBar;

/**
 * Map section: its map page loads in a web view that stays hidden behind a loading text until the
 * page has finished.
 */
public class MapActivity extends Activity {
	int sectionId = -1;
	/**
	 * handlePageLoaded does nothing while this is false, so it has to be set before that call.
	 */
	boolean pageLoaded = false;
	WebView mapView;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.map);
		if (sectionId == -1)
			sectionId = ActionBarHelper.findActivityIndex(this);
		ActionBarHelper.setupActionBar(this, sectionId, MivorioDashboardActivity.getDashboardIntent(this));
		mapView = (WebView)findViewById(R.id.map_view);
		// The map page is loaded with JavaScript enabled.
		mapView.getSettings().setJavaScriptEnabled(true);
		mapView.setWebViewClient(new PageLoadClient(this));
		mapView.loadUrl(getString(R.string.MapActivity_url));
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActionBar bar = (ActionBar)findViewById(R.id.actionbar);
		if (bar != null) {
			bar.b(sectionId);
		}
	}

	/** Shows the map in place of the loading text once the page has loaded. */
	static void handlePageLoaded(MapActivity owner) {
		// While the page has not loaded, the loading text stays up and the map stays hidden.
		if (!owner.pageLoaded)
			return;
		owner.findViewById(R.id.map_loading).setVisibility(View.GONE);
		owner.mapView.setVisibility(View.VISIBLE);
	}

	/**
	 * This does nothing when the layout has no action bar, and the same holds for
	 * onPageLoadFinished.
	 */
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
