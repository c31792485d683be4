/*
 * Stand-in for the ad service's ad view (ads are not rebuilt): it shows nothing and answers every
 * request at once that no ad came, through its listener's b().
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
	private b listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void a(b listener) {
		this.listener = listener;
	}

	public void a(c request) {
		if (listener != null)
			listener.b();
	}
}
