/*
 * Declares one method that takes a view to set directly as an empty view.
 */
package com.mivorio.dev48329.app53751;

import android.view.View;

public interface EmptyViewAccessor
{
  public abstract void setEmptyViewDirect(View emptyView);
}
