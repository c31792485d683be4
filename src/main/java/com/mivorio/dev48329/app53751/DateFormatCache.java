/*
 * Caches SimpleDateFormat objects per thread and per pattern, each set to UTC, in a map that
 * SoftMapThreadLocal keeps behind a soft reference.
 */
package com.mivorio.dev48329.app53751;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class DateFormatCache 
{
  private static final ThreadLocal formatCache = new SoftMapThreadLocal();
  
  public static SimpleDateFormat getDateFormat( final String format, final boolean localFormat )
  {
    Object dfMapSoftRef = formatCache.get();
    Map dfMap = (Map)((SoftReference)dfMapSoftRef).get();
    // The map was reclaimed under memory pressure, so a new one is stored for later calls on this
    // thread.
    if (dfMap == null)
    {
      dfMap = new HashMap();
      formatCache.set(new SoftReference(dfMap));
    }
    
    // Keyed by pattern only, so the locale chosen by the first call for a pattern sticks for this
    // thread.
    SimpleDateFormat df = (SimpleDateFormat)dfMap.get(format);
    if (df == null)
    {
      if (localFormat)
      {
        df = new SimpleDateFormat(format, Locale.getDefault());
      }
      else
      {
        df = new SimpleDateFormat(format, Locale.US);
      }
      df.setTimeZone(TimeZone.getTimeZone("UTC"));
      dfMap.put(format, df);
    }

    return df;
  }
}
