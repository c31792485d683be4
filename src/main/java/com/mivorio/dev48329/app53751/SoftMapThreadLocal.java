/*
 * Gives each thread its own empty HashMap behind a soft reference, which is the initial value
 * DateFormatCache expects.
 */
package com.mivorio.dev48329.app53751;

import java.lang.ref.SoftReference;
import java.util.HashMap;

final class SoftMapThreadLocal extends ThreadLocal
{
  @Override
  protected final Object initialValue()
  {
    return new SoftReference(new HashMap());
  }
}
