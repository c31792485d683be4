package com.mivorio.dev48329.app53751;

/**
 * Told by the pull-to-refresh list when a pull is released past its header.
 */
public interface OnRefreshListener {
	/**
	 * Called on the UI thread after the header already shows refreshing; onRefreshComplete ends
	 * it.
	 */
	public void onRefresh();
}
