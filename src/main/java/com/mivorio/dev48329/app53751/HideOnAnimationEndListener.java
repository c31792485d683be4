/*
 * The view is held weakly, so a pending animation does not keep it alive. If it has been collected
 * by the time the animation ends, nothing happens.
 */
package com.mivorio.dev48329.app53751;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * An animation listener that hides a view after an animation ends.
 */
final class HideOnAnimationEndListener implements Animation.AnimationListener {
	final WeakReference viewRef;
	final int visibility;
	
	public HideOnAnimationEndListener(View view) {
		this.viewRef = new WeakReference(view);
		this.visibility = View.GONE;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		View view = (View)this.viewRef.get();
		if (view != null) {
			view.setVisibility(this.visibility);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
