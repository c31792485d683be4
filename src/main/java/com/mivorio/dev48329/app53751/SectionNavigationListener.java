package com.mivorio.dev48329.app53751;

import android.content.Context;
import android.content.Intent;

import com.markupartist.android.widget.ActionBar;

/**
 * The action bar's list-navigation listener: picking another section starts its activity_classes
 * entry; picking the current one does nothing.
 */
final class SectionNavigationListener implements android.app.ActionBar.OnNavigationListener {
	final Context context;
	final int activityIndex;
	final String packageName;
	final ActionBar actionBar;

	SectionNavigationListener(Context context, int activityIndex, String packageName, ActionBar actionBar) {
		this.context = context;
		this.activityIndex = activityIndex;
		this.packageName = packageName;
		this.actionBar = actionBar;
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Picking the current section starts nothing and reports the pick as unhandled.
		if (itemPosition == activityIndex)
			return false;
		// Navigation positions must match activity_classes entries in order, as on the dashboard.
		String[] classes = context.getResources().getStringArray(R.array.activity_classes);
		Intent i = new Intent();
		i.setClassName(context, packageName + "." + classes[itemPosition]);
		context.startActivity(i);
		// Keeps this section selected for when the user comes back.
		actionBar.b(activityIndex);
		return true;
	}
}
