/*
 * Stand-in for the action bar widget, which no registry serves under this name: a bar that holds
 * the home item, the section list (list navigation), the action items and a loading indicator.
 */
package com.markupartist.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

public final class ActionBar extends LinearLayout {
	private final Menu menu;
	private final Spinner list;
	private final LinearLayout actions;
	private final ProgressBar progress;
	private e home;
	private int selected;

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(0xff2d3e50);
		menu = new PopupMenu(context, this).getMenu();
		list = new Spinner(context);
		list.setVisibility(GONE);
		addView(list, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		progress = new ProgressBar(context);
		progress.setVisibility(GONE);
		addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		actions = new LinearLayout(context);
		addView(actions, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/** The menu that the bar's items come from. */
	public Menu f() {
		return menu;
	}

	/** The home item of the menu, or null when it has none. */
	public e g() {
		MenuItem item = menu.findItem(android.R.id.home);
		if (item == null)
			return null;
		home = new e(item);
		return home;
	}

	/** Shows the home item at the start of the bar, with its title. */
	public void d() {
		Button button = new Button(getContext());
		button.setText(home.item.getTitle());
		button.setOnClickListener(home);
		home.view = button;
		addView(button, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/** Display option; nothing depends on it. */
	public void b() {
	}

	/** Display option; nothing depends on it. */
	public void c() {
	}

	/** Sets the navigation mode; list navigation shows the drop-down. */
	public void a(int mode) {
		list.setVisibility(mode == android.app.ActionBar.NAVIGATION_MODE_LIST ? VISIBLE : GONE);
	}

	/** Selects a position of the list. */
	public void b(int position) {
		selected = position;
		if (list.getAdapter() != null)
			list.setSelection(position);
	}

	/** Shows the adapter's titles in a drop-down and tells the listener the position picked. */
	public void a(SpinnerAdapter adapter, final android.app.ActionBar.OnNavigationListener listener) {
		list.setAdapter(adapter);
		list.setSelection(selected);
		list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				listener.onNavigationItemSelected(position, id);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/** Makes an action item with this id. */
	public e c(int id) {
		return new e(menu.add(Menu.NONE, id, Menu.NONE, ""));
	}

	/** Shows an action item as a button. */
	public void a(e item) {
		ImageButton button = new ImageButton(getContext());
		button.setImageDrawable(item.item.getIcon());
		button.setOnClickListener(item);
		item.view = button;
		item.a(item.item.isEnabled());
		actions.addView(button);
	}

	/** Shows or hides the loading indicator. */
	public void d(int visibility) {
		progress.setVisibility(visibility);
	}
}
