/*
 * Maps a selected menu item to a BottomItem, hands it to the delegate's callback, and then clears
 * that tab's badge when badges are enabled.
 */
package app.main.navigation

import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelnono.apps.android.presentation.BottomItem
import com.tippingcanoe.mydealz.R

internal class BottomNavigationItemSelectedListener(
  private val delegate: BottomNavigationViewDelegate
) : BottomNavigationView.OnNavigationItemSelectedListener {

  override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
    val newSelectedItemId = menuItem.itemId
    val selectedItem = delegate.selectedItem

    // A pending delegate.selectedItem with the same tab id is reused, which keeps its arguments.
    // Otherwise a default item is built, and an unknown id maps to Home.
    val bottomItem = when {
      selectedItem != null && newSelectedItemId == selectedItem.tabResourceId -> selectedItem
      else -> when (menuItem.itemId) {
        R.id.bottom_item_home -> BottomItem.Home()
        R.id.bottom_item_notifications -> BottomItem.Notifications
        R.id.bottom_item_search -> BottomItem.Search
        R.id.bottom_item_inbox -> BottomItem.Inbox()
        R.id.bottom_item_profile -> BottomItem.Profile()
        else -> BottomItem.Home()
      }
    }

    delegate.onItemSelectedCallback.invoke(bottomItem)

    if (delegate.badgesEnabled) {
      delegate.bottomNavigationView.removeBadge(bottomItem.tabResourceId)
    }

    // The pending item is used at most once, so later selections build defaults unless a new one
    // is set.
    delegate.selectedItem = null

    // Returning true lets the navigation view show the item as selected.
    return true
  }
}
