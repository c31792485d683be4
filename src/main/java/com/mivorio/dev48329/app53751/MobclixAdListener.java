/*
 * Listener that HeaderViewFactory attaches to the Mobclix view when that SDK is selected. It holds
 * the header root weakly and, on each b callback, finds two children in it by id. After b shows
 * the house ad, this same object handles its clicks by opening a fixed site through UrlOpener. The
 * remaining callbacks do nothing or return false or null.
 */
package com.mivorio.dev48329.app53751;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.mobclix.android.sdk.MobclixAdViewListener;

import java.lang.ref.WeakReference;

/**
 * When b() runs, swaps the Mobclix ad for the mivorio house ad. Clicks on the house ad open the
 * mivorio site.
 */
public final class MobclixAdListener implements View.OnClickListener, MobclixAdViewListener
{
  /*
   * -----------------------------------------------------------------------
   * Data members
   * -----------------------------------------------------------------------
   */
  final WeakReference viewRef;
  /**
   * Resource ids read once in the constructor and searched for under the header root.
   */
  final int mivorioAdId;
  final int adViewId;
  
  /*
   * -----------------------------------------------------------------------
   * MobclixAdViewListener implementation
   * -----------------------------------------------------------------------
   */
  @Override
  public final void a()
  {
  }

  @Override
  public final void b()
  {
    if (viewRef != null)
    {
      final View view = (View)viewRef.get();
      // Null once the header is collected, in which case the swap is skipped.
      if (view != null)
      {
        final View mobclixAd = view.findViewById(adViewId);
        if (mobclixAd != null)
          mobclixAd.setVisibility(View.GONE);
        // If the layout has no mivorio_ad view, the Mobclix ad is still hidden and nothing takes
        // its place.
        final View mivorioAd = view.findViewById(mivorioAdId);
        if (mivorioAd != null)
        {
          mivorioAd.setVisibility(View.VISIBLE);
          // Registering this same instance routes house ad clicks to onClick below.
          mivorioAd.setOnClickListener(this);
        }
      }
    }
  }

  @Override
  public final boolean c()
  {
    return false;
  }

  @Override
  public final void d()
  {
  }

  @Override
  public final void e()
  {
  }

  @Override
  public final String f()
  {
    return null;
  }

  @Override
  public final String g()
  {
    return null;
  }

  /*
   * -----------------------------------------------------------------------
   * OnClickListener implementation
   * -----------------------------------------------------------------------
   */
  @Override
  public final void onClick( final View view )
  {
    final Context context = view.getContext();
    if (context != null)
    {
      try 
      {
        // A missing app raises ActivityNotFoundException, which is caught so the click only shows
        // a toast.
        UrlOpener.openUrl(context, "http://www.mivorio.com");
      } 
      catch (final ActivityNotFoundException e) 
      {
        Toast.makeText(context, "Error loading URL", Toast.LENGTH_SHORT).show();
      }
    }
  }
  
  /*
   * -----------------------------------------------------------------------
   * Constructors
   * -----------------------------------------------------------------------
   */
  public MobclixAdListener( final View view )
  {
    // A weak reference, so the ad SDK holding this listener does not keep the header alive.
    viewRef = new WeakReference(view);
    mivorioAdId = R.id.mivorio_ad;
    adViewId = R.id.adView;
  }
}
