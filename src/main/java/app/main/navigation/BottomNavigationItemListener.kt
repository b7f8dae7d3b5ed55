/*
 * Turns a reselected menu item into a new BottomItem for its tab id and passes it to the optional
 * listener. An unknown id falls back to Home.
 */
package app.main.navigation

import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelnono.apps.android.presentation.BottomItem
import com.tippingcanoe.mydealz.R

internal class BottomNavigationItemListener(
  private val listener: ((BottomItem) -> Unit)?
) : BottomNavigationView.OnNavigationItemReselectedListener {

  override fun onNavigationItemReselected(menuItem: MenuItem) {
    listener?.invoke(
      when (menuItem.itemId) {
        // Built with default arguments, so reselection does not carry over an earlier tab choice.
        R.id.bottom_item_home -> BottomItem.Home()
        R.id.bottom_item_notifications -> BottomItem.Notifications
        R.id.bottom_item_search -> BottomItem.Search
        R.id.bottom_item_inbox -> BottomItem.Inbox()
        R.id.bottom_item_profile -> BottomItem.Profile()
        else -> BottomItem.Home()
      }
    )
  }
}
