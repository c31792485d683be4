/*
 * Robolectric tests of the action bar that each section builds: a Home button, a section list with
 * the current section selected, and navigation to another section. In the YouTube section they
 * also test a refresh button and a loading indicator driven by the feed broadcasts. Activities are
 * opened and bar views found through helpers imported from DashboardTest.
 */
package com.mivorio.dev48329.app53751;

import static com.mivorio.dev48329.app53751.DashboardTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.markupartist.android.widget.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionBarTest {
	static ActionBar bar(Activity a) {
		return a.findViewById(R.id.actionbar);
	}

	@Test
	public void everySectionShowsHomeAndItsSelectedSectionList() throws Exception {
		// SECTIONS and TITLES are read by the same index, so they must list the sections in the
		// same order.
		for (int i = 0; i < SECTIONS.length; i++) {
			Activity a = open(SECTIONS[i].asSubclass(Activity.class));
			assertEquals("Home", find(bar(a), Button.class).getText().toString());
			Spinner list = find(bar(a), Spinner.class);
			assertEquals(View.VISIBLE, list.getVisibility());
			assertEquals(TITLES.length, list.getCount());
			assertEquals(TITLES[i], list.getSelectedItem().toString());
			// Opening a section must start nothing, so the list's first selection of the section
			// itself has to be ignored.
			assertNull(shadowOf(a).getNextStartedActivity());
		}
	}

	@Test
	public void pickingAnotherSectionOpensIt() throws Exception {
		Activity a = open(MapActivity.class);
		Spinner list = find(bar(a), Spinner.class);
		// Position 2 is expected to be Website30661; idling the looper then delivers the
		// selection.
		list.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Website30661.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void homeOpensTheDashboard() throws Exception {
		Activity a = open(About875.class);
		find(bar(a), Button.class).performClick();
		Intent home = shadowOf(a).getNextStartedActivity();
		assertEquals(MivorioDashboardActivity.class.getName(), home.getComponent().getClassName());
		// The intent must carry FLAG_ACTIVITY_CLEAR_TOP, as getDashboardIntent builds it.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void youtubeRefreshIgnoresTapsWhileFetchingThenRefreshes() throws Exception {
		Youtube6830 y = open(Youtube6830.class);
		android.app.Application app = RuntimeEnvironment.getApplication();
		// Opening the section starts a fetch; getNextStartedService removes that start, so later
		// checks see only new ones.
		assertNotNull(shadowOf(app).getNextStartedService());
		ImageButton refresh = find(bar(y), ImageButton.class);
		refresh.performClick();
		// While that fetch has not reported back, a refresh tap starts no service.
		assertNull(shadowOf(app).getNextStartedService());
		// FEED_PROCESSED for the same URL ends the fetch once the main looper has run the
		// receiver.
		app.sendBroadcast(new Intent("com.mivorio.dev48329.app53751.intent.action.FEED_PROCESSED")
				.addCategory(Intent.CATEGORY_DEFAULT).putExtra("URL", Youtube6830.feedUrl));
		shadowOf(Looper.getMainLooper()).idle();
		refresh.performClick();
		assertEquals(Youtube6830.feedUrl, shadowOf(app).getNextStartedService().getStringExtra("URL"));
	}

	@Test
	public void loadingIndicatorFollowsShowAndHideLoading() throws Exception {
		Youtube6830 y = open(Youtube6830.class);
		ProgressBar loading = find(bar(y), ProgressBar.class);
		// FEED_STARTING must show the indicator and FEED_PROCESSED hide it, each checked after
		// idling the looper.
		y.sendBroadcast(new Intent("com.mivorio.dev48329.app53751.intent.action.FEED_STARTING")
				.addCategory(Intent.CATEGORY_DEFAULT).putExtra("URL", Youtube6830.feedUrl));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, loading.getVisibility());
		y.sendBroadcast(new Intent("com.mivorio.dev48329.app53751.intent.action.FEED_PROCESSED")
				.addCategory(Intent.CATEGORY_DEFAULT).putExtra("URL", Youtube6830.feedUrl));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, loading.getVisibility());
	}
}
