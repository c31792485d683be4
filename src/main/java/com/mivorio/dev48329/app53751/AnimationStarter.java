/*
 * Runnable that starts one animation on one view when run, for posting with a delay as
 * HeaderViewFactory does; the view is held only weakly, so a pending post does not keep it alive.
 */
package com.mivorio.dev48329.app53751;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable
{
  /*
   * -----------------------------------------------------------------------
   * Data members
   * -----------------------------------------------------------------------
   */
  private final WeakReference viewRef;
  private final Animation animation;

  /*
   * -----------------------------------------------------------------------
   * Overrides for Runnable
   * -----------------------------------------------------------------------
   */
  @Override
  public final void run()
  {
    final View view = (View)viewRef.get();
    // Does nothing if the view was collected, no animation was given, or the view is already GONE
    // by the time the post runs.
    if (view != null && animation != null && view.getVisibility() != View.GONE)
      view.startAnimation(animation);
  }
  
  /*
   * -----------------------------------------------------------------------
   * Constructors
   * -----------------------------------------------------------------------
   */
  public AnimationStarter( final View view, final Animation animation )
  {
    this.viewRef = new WeakReference(view);
    this.animation = animation;
  }
}
