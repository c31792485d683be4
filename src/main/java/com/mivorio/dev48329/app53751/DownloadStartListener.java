/*
 * Answers WebView download requests by asking the system for an app that can view the URL with its
 * MIME type, and opens the URL through UrlOpener when none matches.
 */
package com.mivorio.dev48329.app53751;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

final class DownloadStartListener implements DownloadListener 
{
  final WebPageActivity activity;

  /*
   * -----------------------------------------------------------------------
   * DownloadListener implementation
   * -----------------------------------------------------------------------
   */
  @Override
  public final void onDownloadStart( final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength)
  {
    // The download is not fetched here; handling is left to whichever app accepts the view intent.
    final Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(Uri.parse(url), mimetype);
    try
    {
      activity.startActivity(intent);
    }
    catch (final ActivityNotFoundException e)
    {
      // No app handles this URL and type pair, so this retries with the URL alone, using the web
      // view's context.
      UrlOpener.openUrl(activity.webView.getContext(), url);
    }
  }

  /*
   * -----------------------------------------------------------------------
   * Constructors
   * -----------------------------------------------------------------------
   */
  DownloadStartListener( final WebPageActivity activity )
  {
    this.activity = activity;
  }
}
