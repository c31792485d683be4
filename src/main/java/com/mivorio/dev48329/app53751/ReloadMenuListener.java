/*
 * Menu item listener that reloads the WebPageActivity's web view when its item is clicked.
 */
package com.mivorio.dev48329.app53751;

import android.view.MenuItem;

final class ReloadMenuListener implements MenuItem.OnMenuItemClickListener 
{
  final WebPageActivity activity;
  
  /*
   * -----------------------------------------------------------------------
   * OnMenuItemClickListener implementation
   * -----------------------------------------------------------------------
   */
  @Override
  public final boolean onMenuItemClick( final MenuItem item )
  {
    activity.webView.reload();
    // Returning true marks the click as consumed, so Android does no further handling for this
    // item.
    return true;
  }

  /*
   * -----------------------------------------------------------------------
   * Constructors
   * -----------------------------------------------------------------------
   */
  ReloadMenuListener( final WebPageActivity activity )
  {
    this.activity = activity;
  }
}
