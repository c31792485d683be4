/*
 * Stand-in for the action bar widget's action item, which no registry serves under this name.
 * It wraps one menu item: its icon, its enabled state and what a tap runs (the listener, else the
 * intent).
 */
package com.markupartist.android.widget;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

public final class e implements View.OnClickListener {
	final MenuItem item;
	private MenuItem.OnMenuItemClickListener listener;
	View view;

	e(MenuItem item) {
		this.item = item;
	}

	/** Sets the icon. */
	public e a(int iconId) {
		item.setIcon(iconId);
		return this;
	}

	/** Sets what a tap starts. */
	public void a(Intent intent) {
		item.setIntent(intent);
	}

	/** Sets what a tap runs. */
	public void a(MenuItem.OnMenuItemClickListener listener) {
		this.listener = listener;
	}

	/** Enables or disables the item; a disabled item ignores taps. */
	public void a(boolean enabled) {
		item.setEnabled(enabled);
		if (view != null) {
			view.setEnabled(enabled);
			view.setAlpha(enabled ? 1f : 0.4f);
		}
	}

	@Override
	public void onClick(View v) {
		if (!item.isEnabled())
			return;
		if (listener != null)
			listener.onMenuItemClick(item);
		else if (item.getIntent() != null)
			v.getContext().startActivity(item.getIntent());
	}
}
