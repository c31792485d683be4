package com.mivorio.dev48329.app53751;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The app's start and home: lists the sections of activity_titles and opens the activity_classes
 * entry picked.
 */
public class MivorioDashboardActivity extends ListActivity {

	/** Brings the dashboard back to the front, closing the screens above it. */
	static Intent getDashboardIntent(Context context) {
		Intent i = new Intent(context, MivorioDashboardActivity.class);
		// With CLEAR_TOP, an existing dashboard in the task is reused instead of a second one
		// being stacked.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return i;
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setListAdapter(ArrayAdapter.createFromResource(this, R.array.activity_titles,
				android.R.layout.simple_list_item_1));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// activity_classes must list, in the order of activity_titles, one class name relative to
		// the package. For example, "About875" becomes "com.mivorio.dev48329.app53751.About875".
		String[] classes = getResources().getStringArray(R.array.activity_classes);
		Intent i = new Intent();
		i.setClassName(this, getPackageName() + "." + classes[position]);
		startActivity(i);
	}
}
