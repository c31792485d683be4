/*
 * WebViewClient that forwards a MapActivity's page load start and finish back to it.
 */
package com.mivorio.dev48329.app53751;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PageLoadClient extends WebViewClient 
{
  final MapActivity owner;
  
  /*
   * -----------------------------------------------------------------------
   * Overrides for WebViewClient
   * -----------------------------------------------------------------------
   */
  @Override
  public final void onPageStarted( final WebView view, final String url, final Bitmap favicon )
  {
    owner.onPageLoadStarted();
  }
  
  @Override
  public final void onPageFinished(final WebView view, final String url)
  {
    // The flag is set first so that handlePageLoaded and onPageLoadFinished both see the page as
    // loaded; every finish sets it, and nothing here clears it.
    owner.pageLoaded = true;
    MapActivity.handlePageLoaded(owner);
    owner.onPageLoadFinished();
  }
  
  /*
   * -----------------------------------------------------------------------
   * Constructors
   * -----------------------------------------------------------------------
   */
  PageLoadClient( final MapActivity owner )
  {
    this.owner = owner;
  }
}
