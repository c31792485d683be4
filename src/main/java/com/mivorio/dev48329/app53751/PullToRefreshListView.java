/*
 * Supplies the list that PullToRefreshBase wraps and tells it when a pull may start.
 */
package com.mivorio.dev48329.app53751;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * Pull-to-refresh container of a PullToRefreshInnerListView, whose id is android.R.id.list so
 * that ListActivity works on it.
 */
public final class PullToRefreshListView extends PullToRefreshBase {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	final ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = new PullToRefreshInnerListView(this, context, attrs);
		// The id android.R.id.list lets a ListActivity find this inner list.
		lv.setId(android.R.id.list);
		return lv;
	}

	@Override
	final boolean isReadyForPull() {
		View first = refreshableView.getChildAt(0);
		// Ready only when row 0 is the first visible row and its top is not above the top padding;
		// an empty list, with no child, counts as ready.
		return refreshableView.getFirstVisiblePosition() == 0
				&& (first == null || first.getTop() >= refreshableView.getPaddingTop());
	}

	public final void setEmptyView(View emptyView) {
		((EmptyViewAccessor)refreshableView).setEmptyViewDirect(emptyView);
	}
}
