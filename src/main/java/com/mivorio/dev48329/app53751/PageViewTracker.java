/*
 * Sends one page view to the bundled analytics tracker, and skips it when no tracker instance is
 * returned.
 */
package com.mivorio.dev48329.app53751;

import android.app.Activity;

public final class PageViewTracker
{
  public static void trackPageView( final Activity activity, final String pageName )
  {
    final com.google.android.apps.analytics.g tracker = com.google.android.apps.analytics.g.a();
    if (tracker != null)
    {
      tracker.a("UA-XXXXXXXX-X", activity);
      tracker.e();
      final String appName = "Rockhounding Quartzsite LITE";
      // For example, pageName Map gives /Rockhounding Quartzsite LITE/Map.
      tracker.a("/" + appName + "/" + pageName);
      tracker.b();
      tracker.d();
    }
  }
}
