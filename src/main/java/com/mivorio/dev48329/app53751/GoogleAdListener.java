/*
 * Listener that HeaderViewFactory attaches to the Google ad view of an inflated ad header. It
 * holds the header root weakly and, on b, looks up the child with id adView inside it. Clicks open
 * a fixed site through UrlOpener, with a short toast when no app can take the URL. The other
 * callbacks do nothing.
 */
package com.mivorio.dev48329.app53751;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * Hides the ad view when b() runs. Clicks open the mivorio site.
 */
public final class GoogleAdListener implements View.OnClickListener, com.google.ads.b
{
  /*
   * -----------------------------------------------------------------------
   * Data members
   * -----------------------------------------------------------------------
   */
  final WeakReference viewRef;
  final int mivorioAdId;
  final int adViewId;
  
  /*
   * -----------------------------------------------------------------------
   * com.google.ads.b implementation
   * -----------------------------------------------------------------------
   */
  @Override
  public final void a()
  {
  }

  @Override
  public final void b()
  {
    // The header may be collected while the ad still holds this listener; then get returns null
    // and nothing is hidden.
    if (viewRef != null)
    {
      final View view = (View)viewRef.get();
      if (view != null)
      {
        final View googleAd = view.findViewById(adViewId);
        if (googleAd != null)
          googleAd.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public final void c()
  {
  }

  @Override
  public final void d()
  {
  }

  @Override
  public final void e()
  {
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
    // UrlOpener can throw ActivityNotFoundException when no app opens the URL; catching it keeps
    // the click from crashing.
    if (context != null)
    {
      try 
      {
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
  public GoogleAdListener( final View view )
  {
    // A weak reference, so this listener does not keep the header alive.
    viewRef = new WeakReference(view);
    mivorioAdId = R.id.mivorio_ad;
    adViewId = R.id.adView;
  }
}
