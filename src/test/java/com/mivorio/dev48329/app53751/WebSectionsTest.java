/*
 * Checks the three web sections, Website30660, Website30661 and WebPageActivity, along the same
 * path. Each one is opened from the dashboard. check then asserts the loaded address, the client
 * type, the bar's reload button, and the progress feedback during a load. linkRulesOfEachClient
 * runs one table of schemes and flags against all three clients. The download test covers how
 * WebPageActivity hands a file to another app, with and without an app for its MIME type.
 */
package com.mivorio.dev48329.app53751;

import static com.mivorio.dev48329.app53751.ActionBarTest.bar;
import static com.mivorio.dev48329.app53751.DashboardTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebSectionsTest {
	/** Loads the address, reloads from the bar, shows progress and the bar's indicator while loading. */
	static void check(Activity a, WebView v, int url, Class<?> client) {
		ShadowWebView w = shadowOf(v);
		assertEquals(a.getString(url), w.getLastLoadedUrl());
		// The client must be the section's own class, since the link rules differ per section.
		assertTrue(client.isInstance(w.getWebViewClient()));
		// The bar's first ImageButton is the reload button, and exactly one reload must follow one
		// click.
		find(bar(a), ImageButton.class).performClick();
		assertEquals(1, w.getReloadInvocations());
		ProgressBar progress = a.findViewById(R.id.progress), loading = find(bar(a), ProgressBar.class);
		w.getWebViewClient().onPageStarted(v, a.getString(url), null);
		// At progress 40 between start and finish, the page's progress bar shows 40 and the bar's
		// spinner is visible.
		w.getWebChromeClient().onProgressChanged(v, 40);
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals(40, progress.getProgress());
		assertEquals(View.VISIBLE, loading.getVisibility());
		w.getWebViewClient().onPageFinished(v, a.getString(url));
		// After finish and progress 100 both indicators must be gone.
		w.getWebChromeClient().onProgressChanged(v, 100);
		assertEquals(View.GONE, progress.getVisibility());
		assertEquals(View.GONE, loading.getVisibility());
	}

	@Test
	public void website30660ShowsItsAddress() throws Exception {
		Website30660 a = open(Website30660.class);
		check(a, a.webView, R.string.Website30660_url, Website30660ViewClient.class);
	}

	@Test
	public void website30661ShowsItsAddress() throws Exception {
		Website30661 a = open(Website30661.class);
		check(a, a.webView, R.string.Website30661_url, Website30661ViewClient.class);
	}

	@Test
	public void webPageShowsItsAddressAndHandsDownloadsOn() throws Exception {
		WebPageActivity a = open(WebPageActivity.class);
		check(a, a.webView, R.string.WebPageActivity_url, WebPageViewClient.class);
		// A download hands its URL and MIME type to a viewer through ACTION_VIEW.
		shadowOf(a.webView).getDownloadListener().onDownloadStart("http://h/f.pdf", "", "", "application/pdf", 9);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://h/f.pdf", i.getDataString());
		assertEquals("application/pdf", i.getType());
		// With no app for the type, the bare URL goes to one that views it.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// A viewer registered only for http with no type is the only match once checkActivities is
		// on, so the second intent must drop the type.
		ComponentName viewer = new ComponentName("viewer", "viewer.V");
		IntentFilter http = new IntentFilter(Intent.ACTION_VIEW);
		http.addCategory(Intent.CATEGORY_DEFAULT);
		http.addDataScheme("http");
		shadowOf(a.getPackageManager()).addActivityIfNotPresent(viewer);
		shadowOf(a.getPackageManager()).addIntentFilterForActivity(viewer, http);
		shadowOf(a.webView).getDownloadListener().onDownloadStart("http://h/f.pdf", "", "", "application/pdf", 9);
		i = shadowOf(a).getNextStartedActivity();
		assertEquals("http://h/f.pdf", i.getDataString());
		// A null type shows that the fallback intent carries only the URL.
		assertNull(i.getType());
	}

	@Test
	public void linkRulesOfEachClient() throws Exception {
		// All three screens are opened before the loop, each with its own WebView and client.
		for (Activity a : new Activity[] {open(Website30660.class), open(Website30661.class), open(WebPageActivity.class)}) {
			WebView v = a.findViewById(R.id.webview);
			WebViewClient c = shadowOf(v).getWebViewClient();
			// Each app scheme must be consumed (true) and sent out, tel: with ACTION_DIAL and the
			// rest with ACTION_VIEW, carrying the URL unchanged.
			String[] apps = {"tel:123", "mailto:a@b.c", "geo:1,2", "market://details?id=x"};
			for (String u : apps) {
				assertTrue(c.shouldOverrideUrlLoading(v, u));
				Intent i = shadowOf(a).getNextStartedActivity();
				assertEquals(u.startsWith("tel:") ? Intent.ACTION_DIAL : Intent.ACTION_VIEW, i.getAction());
				assertEquals(u, i.getDataString());
			}
			// Plain http stays in the WebView while the external flag is off.
			c.shouldOverrideUrlLoading(v, "http://h/in");
			assertEquals("http://h/in", shadowOf(v).getLastLoadedUrl());
			// Set by reflection, so the field must be declared on the activity's own class under
			// the name that class uses.
			a.getClass().getDeclaredField(a instanceof WebPageActivity ? "openExternally" : "openLinksExternally").setBoolean(a, true);
			c.shouldOverrideUrlLoading(v, "http://h/out");
			assertEquals("http://h/out", shadowOf(a).getNextStartedActivity().getDataString());
			// Asset URLs load in place even with the flag on, and start nothing.
			c.shouldOverrideUrlLoading(v, "file:///android_asset/a.html");
			assertEquals("file:///android_asset/a.html", shadowOf(v).getLastLoadedUrl());
			assertNull(shadowOf(a).getNextStartedActivity());
			// With no app to take them, links load in place.
			shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
			// With checkActivities on and nothing to resolve them, tel:, geo: and http links fall
			// back to loading in the WebView.
			for (String u : new String[] {"tel:123", "geo:1,2", "http://h/out"}) {
				c.shouldOverrideUrlLoading(v, u);
				assertEquals(u, shadowOf(v).getLastLoadedUrl());
			}
			// Switched off again so the next screen in the loop starts with intents resolving.
			shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		}
	}
}
