/*
 * Builds the ad header and schedules its exit. createAdView inflates a Mobclix or Google ad layout
 * according to static flags, and wires the matching listener to the child with id adView.
 * slideOutAfterDelay later slides a view down through AnimationStarter and
 * HideOnAnimationEndListener.
 */
package com.mivorio.dev48329.app53751;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.google.ads.AdView;
import com.mobclix.android.sdk.MobclixAdView;

import java.util.Random;

public final class HeaderViewFactory
{
  /*
   * -----------------------------------------------------------------------
   * Data members
   * -----------------------------------------------------------------------
   */
  private static boolean preferUserLayout = true;
  private static boolean useMobclix = false;

  /*
   * -----------------------------------------------------------------------
   * Public functions
   * -----------------------------------------------------------------------
   */
  public static View createAdView( final LayoutInflater inflater )
  {
    final View view;
    
    // Without Mobclix, nextInt(100) yields 0 to 99, so the test below always holds and ad_mob_user
    // is inflated whenever preferUserLayout is true.
    if (useMobclix)
    {
      view = inflater.inflate(R.layout.mobclix_user, null);
      if (view != null)
      {
        final MobclixAdView adView = (MobclixAdView)view.findViewById(R.id.adView);
        if (adView != null)
          adView.a( new MobclixAdListener(view) );
      }
    }
    else
    {
      // The user layout and the mivorio layout both need a child with id adView, or no ad is set
      // up.
      if (preferUserLayout && (new Random()).nextInt(100) < 100)
        view = inflater.inflate(R.layout.ad_mob_user, null);
      else
        view = inflater.inflate(R.layout.ad_mob_mivorio, null);
      if (view != null)
      {
        final AdView googleAd = (AdView)view.findViewById(R.id.adView);
        if (googleAd != null)
        {
          // The listener gets the header root, not the ad, so it can find adView later.
          googleAd.a( new GoogleAdListener(view) );
          googleAd.setVisibility(View.VISIBLE);
          final com.google.ads.c req = new com.google.ads.c();
          req.b(com.google.ads.c.a);
          req.b("C39203941AC786B976B85F06ACEB89BE");
          req.b("5444FE11789FF7333B9F56DB9EC0C446");
          req.b("390628E1FDFD79E35567637E2603A8EB");
          googleAd.a(req);
        }
      }
    }
    
    return view;
  }

  /**
   * Heights of 500 pixels or fewer count as small; for example, 480 counts and 800 does not.
   */
  static final boolean isSmallScreen( final Activity activity )
  {
    final DisplayMetrics dim = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(dim);
    return dim.heightPixels <= 500;
  }

  static final int getDelayMillis()
  {
    return 20000;
  }

  static final void slideOutAfterDelay( final View view, final int delayMillis )
  {
    // A Handler made with no argument binds to the calling thread's Looper, so call this on a
    // thread that has one, such as the UI thread.
    final Handler handler = new Handler();
    // All four values are relative to the view: X stays 0 and Y goes from 0 to 1, so the view
    // moves down by its own height, e.g. 50 pixels for a 50-pixel header.
    final Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
    slide.setDuration(500);
    slide.setInterpolator(new AccelerateInterpolator(1.0f));
    slide.setAnimationListener( new HideOnAnimationEndListener(view) );
    handler.postDelayed( new AnimationStarter(view, slide), delayMillis );
  }
}
