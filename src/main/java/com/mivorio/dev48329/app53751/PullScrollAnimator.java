/*
 * Scrolls a PullToRefreshBase header from fromValue to toValue by reposting itself on the Handler
 * every 16 ms, until it reaches toValue or stop is called.
 */
package com.mivorio.dev48329.app53751;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class PullScrollAnimator implements Runnable
{
  final PullToRefreshBase owner;
  private boolean running;
  private long startTime;
  private int currentValue;
  private final Handler handler;
  private final int fromValue;
  private final int toValue;
  private final Interpolator interpolator;
  
  /*
   * -----------------------------------------------------------------------
   * Overrides for Runnable
   * -----------------------------------------------------------------------
   */
  @Override
  public final void run()
  {
    // The first run only starts the clock; currentValue is still -1, so it reposts unless toValue
    // is -1.
    if (startTime == -1L)
      startTime = System.currentTimeMillis();
    else 
    {
      // Elapsed time on a 0 to 1000 scale over 190 ms, e.g. 95 ms gives 500; the clamp below keeps
      // late frames from overshooting.
      long normalizedTime = 1000L * (System.currentTimeMillis() - startTime) / 190L;
      normalizedTime = Math.max(Math.min(normalizedTime, 1000L), 0L);
      final float factor = (normalizedTime / 1000.0F);
      final float totalDiff = (fromValue - toValue);
      final int diff = Math.round(interpolator.getInterpolation(factor) * totalDiff);
      // For example, from 0 to -120 at factor 0.5, the curve gives 0.5 and diff is 60, so the
      // header scrolls to -60.
      currentValue = fromValue - diff;
      owner.scrollHeader(currentValue);
    }

    // At factor 1 the curve gives 1, so currentValue equals toValue and reposting ends.
    if (running && toValue != currentValue)
      handler.postDelayed(this, 16L);
  }

  /*
   * -----------------------------------------------------------------------
   * Public functions
   * -----------------------------------------------------------------------
   */
  public final void stop()
  {
    running = false;
    // Clearing running stops a run in progress from reposting, and removeCallbacks drops one
    // already queued.
    handler.removeCallbacks(this);
  }
  
  /*
   * -----------------------------------------------------------------------
   * Constructors
   * -----------------------------------------------------------------------
   */
  public PullScrollAnimator( final PullToRefreshBase owner, final Handler handler, final int fromValue, final int toValue )
  {
    this.owner = owner;
    running = true;
    startTime = -1L;
    currentValue = -1;
    this.handler = handler;
    this.fromValue = fromValue;
    this.toValue = toValue;
    interpolator = new AccelerateDecelerateInterpolator();
  }
}
