/*
 * Wraps a Material bottom navigation bar so callers select tabs by BottomItem, get reselection
 * callbacks and show count badges. The constructor hides labels and applies the initial item only
 * when there is no saved state. It then installs the selection listener, which is handed this
 * delegate, and the reselection listener. selectItem records selectedItem and then either calls
 * onItemSelectedCallback directly, when the tab is already selected, or changes the bar's selected
 * id. When badgesEnabled is true, the selected tab never receives a new badge.
 */
package app.main.navigation

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.LabelVisibilityMode
import com.pelnono.apps.android.presentation.BottomItem
import com.tippingcanoe.mydealz.R
import app.analytics.dispatch.AnalyticsEventSender
import app.analytics.event2.TrackingEvent
import app.logging.LogDispatcher
import app.logging.logDebug

@SuppressLint("RestrictedApi")
class BottomNavigationViewDelegate(
    val bottomNavigationView: BottomNavigationView,
    internal val onItemSelectedCallback: (BottomItem) -> Unit,
    onItemReselected: ((BottomItem) -> Unit)? = null,
    initialBottomItem: BottomItem,
    savedInstanceState: Bundle?,
    internal val badgesEnabled: Boolean = false,
    private val analyticsDispatcher: AnalyticsEventSender
) {

    /**
     * Last item passed to selectItem. It stays null until the first call, because the initial
     * selection in init does not set it.
     */
    var selectedItem: BottomItem? = null

    init {
        bottomNavigationView.labelVisibilityMode =
            LabelVisibilityMode.LABEL_VISIBILITY_UNLABELED
        // On first creation, initialize the state to match the given bottom item
        if (savedInstanceState == null) {
            // The listeners are attached only at the end of init, so this first selection is not
            // reported to them.
            bottomNavigationView.selectedItemId = initialBottomItem.tabResourceId
            if (badgesEnabled) {
                // Clears any badge on the starting tab, matching the rule in setNotificationCount
                // that the selected tab shows no badge.
                bottomNavigationView.removeBadge(initialBottomItem.tabResourceId)
            }
        }

        bottomNavigationView.setOnNavigationItemSelectedListener(BottomNavigationItemSelectedListener(this))
        bottomNavigationView.setOnNavigationItemReselectedListener(BottomNavigationItemListener(onItemReselected))

    }

    fun getItemView(item: BottomItem): View? {
        return bottomNavigationView.findViewById(item.tabResourceId)
    }

    fun isItemSelected(item: BottomItem): Boolean {
        return item.tabResourceId == bottomNavigationView.selectedItemId
    }

    /**
     * Selects item's tab when the bar has one; false when it has none.
     */
    fun showTab(item: BottomItem): Boolean {
        // findItem returns null when the menu has no entry with that id, so items missing from
        // this bar are rejected without changing selection.
        if (bottomNavigationView.menu.findItem(item.tabResourceId) == null) return false
        selectItem(item, true)
        return true
    }

    fun selectItem(item: BottomItem, visible: Boolean) {
        // The visibility flag is stored on the item before selection, so whoever handles the
        // selection sees the new value.
        item.visible = visible
        selectedItem = item

        if (isItemSelected(item)) {
            // The item is already selected, so the callback is invoked directly.
            onItemSelectedCallback(item)
        } else {
            // Programmatically select the bottom item.
            bottomNavigationView.selectedItemId = item.tabResourceId

            // The search event is sent only when the selection actually moves to the search tab,
            // not when search is already selected.
            if (item.tabResourceId == R.id.bottom_item_search) {
                analyticsDispatcher.sendAnalyticsEvent(TrackingEvent.NamedEvent.CustomEvent("open_search"))
            }
        }
    }

    fun setNotificationCount(item: BottomItem, count: Int) {
        val itemId = item.tabResourceId
        // If the item is currently selected, don't show the notification badge
        if (badgesEnabled && bottomNavigationView.selectedItemId == itemId) {
            LogDispatcher.logDebug(LOG_TAG,
                "setItemNotificationCount() itemId $itemId is already selected. No badge will be " +
                    "created."
            )
        } else if (count <= 0) {
            // Zero or negative counts drop the badge entirely rather than showing a number.
            bottomNavigationView.removeBadge(itemId)
        } else {
            // Reuses the BadgeDrawable kept for itemId and creates one only when none exists.
            bottomNavigationView.getOrCreateBadge(itemId).run {
                setVisible(true, false)
                number = count
                // BadgeDrawable derives its largest shown number from this limit. With 3
                // characters a count of 150 is displayed as 99+.
                maxCharacterCount = 3
            }
        }
    }

    companion object {
        private const val LOG_TAG = "BottomNavigationViewDelegate"
    }
}
