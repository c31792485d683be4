package com.mivorio.dev48329.app53751;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

/**
 * Inner list view of {@link PullToRefreshListView}. Empty-view changes are
 * routed through the outer view, and the context menu info is made public.
 */
final class PullToRefreshInnerListView extends ListView implements EmptyViewAccessor {

	/**
	 * Outer view that receives empty-view changes made on this list.
	 */
	final PullToRefreshListView pullToRefresh;

	public PullToRefreshInnerListView (PullToRefreshListView outer, final Context context,
									   final AttributeSet attrs) {
		super(context, attrs);
		pullToRefresh = outer;
	}

	/**
	 * Goes through the outer view, which can call setEmptyViewDirect to reach ListView's own
	 * handling; calling super here would skip the outer view.
	 */
	@Override
	public final void setEmptyView (final View emptyView) {
		pullToRefresh.setEmptyView(emptyView);
	}

	@Override
	public final void setEmptyViewDirect (final View emptyView) {
		super.setEmptyView(emptyView);
	}

	@Override
	public final ContextMenu.ContextMenuInfo getContextMenuInfo () {
		return super.getContextMenuInfo();
	}
}
