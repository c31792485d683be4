/*
 * Opens the map, about and entry-content screens and drives their WebView callbacks by hand, since
 * Robolectric's WebView records loads instead of performing them. Map and about are reached from
 * the dashboard through open. RSSContentActivity is started with a hand-built intent carrying an
 * entry's title, link and description. The tests check which loading indicators show between
 * onPageStarted and onPageFinished, what URL or HTML gets loaded, and which links leave the app as
 * intents.
 */
package com.mivorio.dev48329.app53751;

import static com.mivorio.dev48329.app53751.ActionBarTest.bar;
import static com.mivorio.dev48329.app53751.DashboardTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SectionsTest {
	@Test
	public void mapShowsOnceItsPageHasLoaded() throws Exception {
		MapActivity a = open(MapActivity.class);
		WebView map = a.findViewById(R.id.map_view);
		assertEquals(a.getString(R.string.MapActivity_url), shadowOf(map).getLastLoadedUrl());
		// bar comes from ActionBarTest; the bar's own spinner is checked alongside the screen's
		// map_loading view.
		ProgressBar loading = find(bar(a), ProgressBar.class);
		shadowOf(map).getWebViewClient().onPageStarted(map, "", null);
		// handlePageLoaded arriving before onPageFinished must not reveal the map: the spinner and
		// map_loading stay visible and the map stays hidden.
		MapActivity.handlePageLoaded(a);
		assertEquals(View.VISIBLE, loading.getVisibility());
		assertNotEquals(View.VISIBLE, map.getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.map_loading).getVisibility());
		shadowOf(map).getWebViewClient().onPageFinished(map, "");
		assertEquals(View.VISIBLE, map.getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.map_loading).getVisibility());
		assertEquals(View.GONE, loading.getVisibility());
	}

	@Test
	public void aboutShowsTheAppAndOpensEachLink() throws Exception {
		About875 a = open(About875.class);
		assertEquals("App 53751", ((TextView) a.findViewById(R.id.about_app_name)).getText().toString());
		assertEquals("Version 1.0", ((TextView) a.findViewById(R.id.app_version)).getText().toString());
		// The developer line shows the plain string resource, without link text.
		assertEquals(a.getString(R.string.about_dialog_developed_by_no_link), ((TextView) a.findViewById(R.id.app_developer)).getText().toString());
		// Each pair is a clickable view and the string resource holding the URL it must open with
		// ACTION_VIEW.
		int[][] links = {{R.id.app_developer, R.string.about_developer_url}, {R.id.about_mivorio, R.string.about_mivorio_url},
				{R.id.mivorio_logo, R.string.about_logo_url}, {R.id.mivorio_banner, R.string.about_banner_url},
				{R.id.about_more_apps, R.string.about_more_apps_url}};
		for (int[] l : links) {
			assertTrue(a.findViewById(l[0]).performClick());
			Intent i = shadowOf(a).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, i.getAction());
			assertEquals(a.getString(l[1]), i.getDataString());
		}
		// From here startActivity throws for intents no activity resolves, so the click must catch
		// that and show the error toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		a.findViewById(R.id.mivorio_logo).performClick();
		assertEquals("Error loading URL", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void contentShowsTheEntryOrLoadsItsLink() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), RSSContentActivity.class)
				.putExtra("title", "T").putExtra("link", "http://h/e").putExtra("description", "<b>D</b>");
		// With OPEN_LINK_IN_APP false, the description HTML is loaded into the WebView as data.
		RSSContentActivity a = Robolectric.buildActivity(RSSContentActivity.class, i.putExtra("OPEN_LINK_IN_APP", false)).setup().get();
		assertEquals("T", ((TextView) a.findViewById(R.id.content_title)).getText().toString());
		WebView v = a.findViewById(R.id.content_web);
		assertEquals("<b>D</b>", shadowOf(v).getLastLoadDataWithBaseURL().data);
		shadowOf(v).getWebViewClient().onPageStarted(v, "", null);
		assertEquals(View.VISIBLE, a.findViewById(R.id.content_progress).getVisibility());
		shadowOf(v).getWebViewClient().onPageFinished(v, "");
		assertEquals(View.GONE, a.findViewById(R.id.content_progress).getVisibility());
		// With OPEN_LINK_IN_APP true, the link itself is loaded instead; the same intent is reused
		// with only that extra replaced.
		a = Robolectric.buildActivity(RSSContentActivity.class, i.putExtra("OPEN_LINK_IN_APP", true)).setup().get();
		assertEquals("http://h/e", shadowOf((WebView) a.findViewById(R.id.content_web)).getLastLoadedUrl());
	}

	@Test
	public void contentLinkTapsGoOutWhileOtherLoadsStay() {
		// An empty description is all that is needed to build the screen for the client checks.
		RSSContentActivity a = Robolectric.buildActivity(RSSContentActivity.class, new Intent().putExtra("description", "")).setup().get();
		WebView v = a.findViewById(R.id.content_web);
		WebViewClient c = shadowOf(v).getWebViewClient();
		// tel: links go to the dialer.
		c.shouldOverrideUrlLoading(v, "tel:1");
		assertEquals(Intent.ACTION_DIAL, shadowOf(a).getNextStartedActivity().getAction());
		// With no hit-test result the load counts as a redirect and stays in the WebView.
		c.shouldOverrideUrlLoading(v, "http://h/redirect");
		assertEquals("http://h/redirect", shadowOf(v).getLastLoadedUrl());
		// An anchor hit-test result marks the next load as a tapped link, which opens outside the
		// app.
		shadowOf(v).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, ""));
		c.shouldOverrideUrlLoading(v, "http://h/tap");
		assertEquals("http://h/tap", shadowOf(a).getNextStartedActivity().getDataString());
		// Asset files load in place even after a tap, and no activity is started.
		c.shouldOverrideUrlLoading(v, "file:///android_asset/a.html");
		assertEquals("file:///android_asset/a.html", shadowOf(v).getLastLoadedUrl());
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
