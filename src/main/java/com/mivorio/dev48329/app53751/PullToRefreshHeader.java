/*
 * FrameLayout that inflates the pull-to-refresh layout into itself and shows the current pull
 * state through a status label, an arrow and a progress spinner. Callers switch states with reset,
 * releaseToRefresh, flipBackToPull and setRefreshing. The two arrow rotations are built once in
 * the constructor and hold their end pose, so the arrow stays flipped between calls.
 */
package com.mivorio.dev48329.app53751;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class PullToRefreshHeader extends FrameLayout 
{
  private final TextView statusText;
  private final ImageView arrowImage;
  private final ProgressBar progressBar;
  
  private final Animation flipUpAnimation;
  private final Animation flipDownAnimation;
  
  private String pullLabel;
  private String releaseLabel;
  private String refreshingLabel;
  
  /*
   * -----------------------------------------------------------------------
   * Public functions
   * -----------------------------------------------------------------------
   */
  public final void reset()
  {
    statusText.setText(pullLabel);
    arrowImage.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.GONE);
  }
  
  public final void releaseToRefresh()
  {
    statusText.setText(releaseLabel);
    // clearAnimation drops any held rotation before the new one starts.
    arrowImage.clearAnimation();
    arrowImage.startAnimation(flipUpAnimation);
  }
  
  public final void setRefreshing()
  {
    statusText.setText(refreshingLabel);
    arrowImage.clearAnimation();
    // INVISIBLE, unlike GONE, keeps the arrow's layout space while the spinner shows; the held
    // rotation is cleared so a later reset shows an unrotated arrow.
    arrowImage.setVisibility(View.INVISIBLE);
    progressBar.setVisibility(View.VISIBLE);
  }

  public final void flipBackToPull()
  {
    statusText.setText(pullLabel);
    arrowImage.clearAnimation();
    arrowImage.startAnimation(flipDownAnimation);
  }

  public final void setTextColor( final int color )
  {
    statusText.setTextColor( color );
  }

  /*
   * -----------------------------------------------------------------------
   * Constructors
   * -----------------------------------------------------------------------
   */
  public PullToRefreshHeader( final Context context, final int headerDirection, final String releaseLabel, final String pullLabel, final String refreshingLabel )
  {
    super(context);
    final LayoutInflater inflater = LayoutInflater.from(context);
    // With this as the root, the layout is attached to this FrameLayout and this is returned, so
    // the lookups below search this header.
    final ViewGroup view = (ViewGroup)inflater.inflate(R.layout.pull_to_refresh_header, this);

    statusText = (TextView)view.findViewById(R.id.pull_to_refresh_text);

    arrowImage = (ImageView)view.findViewById(R.id.pull_to_refresh_image);
    progressBar = (ProgressBar)view.findViewById(R.id.pull_to_refresh_progress);
    
    final LinearInterpolator interpolator = new LinearInterpolator();
    // A pivot of 0.5, 0.5 relative to self turns the arrow about its centre, half a turn in 150 ms
    // at constant speed.
    flipUpAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    flipUpAnimation.setInterpolator(interpolator);
    flipUpAnimation.setDuration(150);
    // fillAfter keeps the arrow at -180 degrees after the animation ends, until another animation
    // or clearAnimation replaces it.
    flipUpAnimation.setFillAfter(true);

    flipDownAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    flipDownAnimation.setInterpolator(interpolator);
    flipDownAnimation.setDuration(150);
    flipDownAnimation.setFillAfter(true);
    
    this.releaseLabel = releaseLabel;
    this.pullLabel = pullLabel;
    this.refreshingLabel = refreshingLabel;
    
    // Direction 2 gets the up arrow; every other value gets the down arrow.
    switch (headerDirection)
    {
      case 2:
        arrowImage.setImageResource(R.drawable.pulltorefresh_up_arrow);
        break;
        
      default:
        arrowImage.setImageResource(R.drawable.pulltorefresh_down_arrow);
        break;
    }
  }
}
