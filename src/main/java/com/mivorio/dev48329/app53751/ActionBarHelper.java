/*
 * Sets up an activity's custom action bar. The activity's position in activity_classes selects its
 * title and the selected entry of a list-mode navigation dropdown built from activity_titles.
 * findActivityIndex maps the running class to that position, and setupActionBar wires the menu,
 * the home item and a SectionNavigationListener for selections. Both arrays are read by the same
 * index, so each position must name the same activity in both.
 */
package com.mivorio.dev48329.app53751;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.markupartist.android.widget.ActionBar;

import junit.framework.Assert;

final class ActionBarHelper {

	/**
	 * Matches the runtime class name against packageName + "." + each entry, so entries are names
	 * relative to the app package. Returns -1 when none match.
	 */
	static int findActivityIndex(Context context) {
		String[] classes = context.getResources().getStringArray(
				R.array.activity_classes);
		String className = context.getClass().getName();
		String packageName = context.getPackageName();

		for (int i = 0, length = classes.length; i < length; i++) {
			if (className.equals(packageName + "." + classes[i])) {
				return i;
			}
		}

		return -1;
	}

	static String getActivityTitle(Context context, int activityIndex) {
		String[] activityTitles = context.getResources().getStringArray(
				R.array.activity_titles);
		// Out-of-range indexes, including -1, give an empty title rather than an exception.
		return activityTitles != null && activityIndex >= 0
				&& activityIndex < activityTitles.length ? activityTitles[activityIndex] : "";
	}

	static void setupActionBar(Context context, int activityIndex, Intent currentIntent) {
		
		// Non-activity contexts and layouts without the actionbar view return before any setup.
		if (!(context instanceof Activity)) {
			return;
		}
		
		Activity activity = (Activity)context;
		
		ActionBar actionBar = (ActionBar) activity.findViewById(R.id.actionbar);
		if (actionBar == null) {
			return;
		}

		activity.getMenuInflater().inflate(R.menu.actionbar, actionBar.f());

		com.markupartist.android.widget.e item = actionBar.g();
		// When g() returns null, only a short toast appears and setup carries on.
		if (item != null) {
			item.a(currentIntent);
			actionBar.d();
		} else {
			Toast.makeText(context,
					"No home icon for this activity.",
					Toast.LENGTH_SHORT).show();
		}

		actionBar.c();
		actionBar.b();

		// react to navigation events
		final String packageName = context.getPackageName();

		// A negative index, such as -1 from findActivityIndex, fails this assertion with an error,
		// after the menu and home item are already set.
		Assert.assertTrue(activityIndex >= 0);

		actionBar.a(android.app.ActionBar.NAVIGATION_MODE_LIST);
		actionBar.b(activityIndex);

		// The adapter reads the same activity_titles array, so dropdown positions match the
		// indexes used for selection.
		ArrayAdapter<CharSequence> itemAdapter = ArrayAdapter
				.createFromResource(context, R.array.activity_titles,
						R.layout.actionbar_list_mode_title);
		itemAdapter.setDropDownViewResource(R.layout.actionbar_list_dropdown_item);
		actionBar.a(itemAdapter,
				new SectionNavigationListener(context, activityIndex, packageName, actionBar));
	}

}
