/*
 * Drives the launcher activity under Robolectric and checks that its list shows the six section
 * titles in order and that tapping each row starts the matching section activity. TITLES and
 * SECTIONS are parallel arrays indexed by list position. SectionsTest and WebSectionsTest import
 * launch, open and find statically. open reuses launch and a real row click, so each section is
 * built from the same intent the dashboard sends.
 */
package com.mivorio.dev48329.app53751;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
	static final String[] TITLES = {"Videos", "Website", "Blog", "Downloads", "Map", "About"};
	/**
	 * Must stay in the same order as TITLES, because index i of both describes list row i and open
	 * finds a section's row by its index here.
	 */
	static final Class<?>[] SECTIONS = {Youtube6830.class, Website30660.class, Website30661.class,
			WebPageActivity.class, MapActivity.class, About875.class};

	/** Starts the dashboard as the launcher does. */
	static MivorioDashboardActivity launch() throws Exception {
		Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Resolving through the package manager finds whatever activity the manifest marks as
		// launcher instead of naming the dashboard class directly, so the cast below fails if the
		// manifest points elsewhere.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(i, 0);
		i.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		return (MivorioDashboardActivity) Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(Activity.class), i).setup().get();
	}

	/** Picks the section's title on the dashboard and starts what it opens. */
	static <T extends Activity> T open(Class<T> section) throws Exception {
		MivorioDashboardActivity d = launch();
		// indexOf gives -1 for a class not in SECTIONS, so only the six listed sections can be
		// opened this way.
		shadowOf(d.getListView()).performItemClick(java.util.Arrays.asList(SECTIONS).indexOf(section));
		// The intent the dashboard actually started is handed to the section, so it sees the same
		// extras it would get in the app.
		return Robolectric.buildActivity(section, shadowOf(d).getNextStartedActivity()).setup().get();
	}

	/**
	 * Depth-first search over the view tree that returns the first view of the given type, the
	 * root itself included, or null when there is none.
	 */
	static <V extends View> V find(View v, Class<V> type) {
		if (type.isInstance(v))
			return type.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				V found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void listsSectionTitlesAndOpensThePickedOne() throws Exception {
		MivorioDashboardActivity d = launch();
		ListView list = d.getListView();
		assertEquals(TITLES.length, list.getCount());
		for (int i = 0; i < TITLES.length; i++) {
			assertEquals(TITLES[i], list.getItemAtPosition(i).toString());
			shadowOf(list).performItemClick(i);
			Intent next = shadowOf(d).getNextStartedActivity();
			assertEquals(SECTIONS[i].getName(), next.getComponent().getClassName());
			// Checks that the started intent names an activity the manifest declares, not merely a
			// class that exists.
			assertNotNull(d.getPackageManager().resolveActivity(next, 0));
		}
	}
}
