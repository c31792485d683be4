/*
 * Stand-in for the page-view tracker (analytics are not rebuilt): it sends nothing and keeps the
 * pages it was given.
 */
package com.google.android.apps.analytics;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class g {
	private static final g tracker = new g();

	public final List<String> pages = new ArrayList<String>();

	/** The shared tracker. */
	public static g a() {
		return tracker;
	}

	/** Starts a session for an account. */
	public void a(String account, Activity activity) {
	}

	public void e() {
	}

	/** Tracks a page view. */
	public void a(String page) {
		pages.add(page);
	}

	/** Dispatches the tracked views; there is nowhere to send them. */
	public void b() {
	}

	/** Stops the session. */
	public void d() {
	}
}
