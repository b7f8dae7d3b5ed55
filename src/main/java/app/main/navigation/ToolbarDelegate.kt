/*
 * Installs the toolbar as the activity's action bar and adjusts the title, the container's
 * elevation and the search view's visibility for each bottom navigation item. At construction it
 * restores the item from the saved-state bundle, or else uses the initial item, and selects it.
 * Later calls to selectItem apply a new section's look. A repeat selection of the same item type
 * is logged and otherwise ignored.
 */
package app.main.navigation

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.logging.LogDispatcher
import app.logging.logDebug
import com.pelnono.apps.android.presentation.BottomItem
import com.tippingcanoe.mydealz.R

internal class ToolbarDelegate(
    private val activity: AppCompatActivity,
    @IdRes private val containerViewId: Int,
    toolbar: Toolbar,
    val searchViewDelegate: SearchViewDelegate,
    initialBottomItem: BottomItem,
    savedInstanceState: Bundle?
) {
    /**
     * Looked up once at construction, so the view with this ID must already be in the activity's
     * layout.
     */
    private val containerView: View = activity.findViewById<View>(containerViewId)
    /**
     * Dimension in pixels; only Notifications and Search raise the container to it, and every
     * other item sets elevation to 0.
     */
    private val elevation = activity.resources.getDimension(R.dimen.toolbar_elevation)
    /**
     * Null until init selects the first item, so the first selectItem call always applies.
     */
    var selectedItem: BottomItem? = null

    init {
        activity.setSupportActionBar(toolbar)

        // With no saved bundle, or no item under the key, the initial item is used.
        val state = savedInstanceState?.getBundle("state:toolbar_delegate")
        val bottomItem = state?.getParcelable<BottomItem>("state:current_bottom_item")
            ?: initialBottomItem
        selectItem(bottomItem)
    }

    fun selectItem(item: BottomItem) {
        // Ignore if the selected item is already this one.
        if (selectedItem != null && item::class == selectedItem!!::class) {
            LogDispatcher.logDebug("ToolbarDelegate", "onItemSelected() ${item::class} is already the selected item.")
            return
        }

        when (item) {
            is BottomItem.Home -> {
                activity.setTitle(R.string.bottom_item_title_home)
                containerView.elevation = 0f
                searchViewDelegate.setSearchVisible(false)
            }
            // Notifications and Search are matched by equality, while the other items are matched
            // by type.
            BottomItem.Notifications -> {
                activity.setTitle(R.string.bottom_item_title_notifications)
                containerView.elevation = elevation
                searchViewDelegate.setSearchVisible(false)
            }
            BottomItem.Search -> {
                activity.setTitle(R.string.bottom_item_title_search)
                containerView.elevation = elevation
                searchViewDelegate.setSearchVisible(true)
            }
            is BottomItem.Inbox -> {
                activity.setTitle(R.string.bottom_item_title_inbox)
                containerView.elevation = 0f
                searchViewDelegate.setSearchVisible(false)
            }
            is BottomItem.Profile -> {
                activity.setTitle(R.string.bottom_item_title_profile)
                containerView.elevation = 0f
                searchViewDelegate.setSearchVisible(false)
            }
        }

        // Stored only after the UI is updated; the early return above leaves the previous item in
        // place.
        selectedItem = item
    }


}
