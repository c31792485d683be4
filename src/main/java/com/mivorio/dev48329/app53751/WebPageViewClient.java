/*
 * WebViewClient for WebPageActivity that reports load start and finish, and routes every link the
 * web view would follow. Dial, mail, map and market links go to other apps through intents. Other
 * URLs leave the app through UrlOpener only when openExternally is set and the URL is not an asset
 * URL. Any failure to start another app falls back to loading the URL in the web view, and each
 * branch records the URL in lastUrl.
 */
package com.mivorio.dev48329.app53751;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageViewClient extends WebViewClient 
{
  final WebPageActivity activity;
  String lastUrl = "";

  /*
   * -----------------------------------------------------------------------
   * Overrides for WebViewClient
   * -----------------------------------------------------------------------
   */
  @Override
  public final void onPageStarted( final WebView view, final String url, final Bitmap favicon )
  {
    // progressListener may be null; when present, it is marked not loaded before the activity
    // hears of the start.
    if (activity.progressListener != null)
      activity.progressListener.setPageLoaded(false);
    activity.onPageLoadStarted();
  }

  @Override
  public final void onPageFinished( final WebView view, final String url )
  {
    activity.onPageLoadFinished();
    // Writes cookies from this load to storage; CookieSyncManager must already have been created,
    // or getInstance throws.
    CookieSyncManager.getInstance().sync();
    if (activity.progressListener != null)
      activity.progressListener.setPageLoaded(true);
  }

  @Override
  public final void onLoadResource( final WebView view, final String url )
  {
  }

  @Override
  public final void onReceivedError( final WebView view, final int errorCode, final String description, final String failingUrl )
  {
  }

  @Override
  public final WebResourceResponse shouldInterceptRequest( final WebView view, final String url )
  {
    return super.shouldInterceptRequest( view, url );
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    if( url.startsWith( "tel:" ) )
    {
      try
      {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        final Intent intent = new Intent( Intent.ACTION_DIAL, Uri.parse( url ) );
        activity.startActivity( intent );
        lastUrl = url;
      }
      catch( final Exception e )
      {
        // Any exception, not only a missing activity, lets the web view try the URL.
        view.loadUrl( url );
        lastUrl = url;
      }
    }
    else if( url.startsWith( "mailto:" ) || url.startsWith( "geo:" ) || url.startsWith( "market://" ) )
    {
      try
      {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
        lastUrl = url;
      }
      catch( final Exception e )
      {
        view.loadUrl( url );
        lastUrl = url;
      }
    }
    else
    {
      if( activity.openExternally )
      {
        try
        {
          // Asset URLs point at the app's own bundled files, so they stay in the web view.
          if( !URLUtil.isAssetUrl( url ) )
          {
            try
            {
              UrlOpener.openUrl(view.getContext(), url);
              lastUrl = url;
            }
            catch (final ActivityNotFoundException e)
            {
              view.loadUrl(url);
              lastUrl = url;
            }
          }
          else
          {
            view.loadUrl(url);
            lastUrl = url;
          }
        }
        catch( final Exception e )
        {
          view.loadUrl( url );
          lastUrl = url;
        }
      }
      else
      {
        view.loadUrl(url);
        lastUrl = url;
      }
    }

    // Returning true tells the web view not to load the URL itself; every load here is one of the
    // explicit loadUrl calls above.
    return true;
  }

  /*
   * -----------------------------------------------------------------------
   * Constructors
   * -----------------------------------------------------------------------
   */
  WebPageViewClient( final WebPageActivity activity )
  {
    this.activity = activity;
  }
}
