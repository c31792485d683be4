/*
 * Stand-in for the second ad service's ad view (ads are not rebuilt): it shows nothing and
 * answers at once that no ad came, through its listener's b().
 */
package com.mobclix.android.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class MobclixAdView extends FrameLayout {
	public MobclixAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void a(MobclixAdViewListener listener) {
		listener.b();
	}
}
