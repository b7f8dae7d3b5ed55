/*
 * Swaps the fragment in one container as bottom items are picked, and saves the outgoing
 * fragment's state under its tab id so a revisited tab can restore it. showBottomItem runs these
 * steps in order: save the current fragment, build the new one, update the shared back stack, and
 * commit a replace. Only after the commit does it notify the toolbar and header delegates. On a
 * fresh start the constructor shows the initial item. When there is saved state, it shows nothing
 * itself.
 */
package app.main.navigation

import android.os.Bundle
import android.util.SparseArray
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import app.main.viewpager.MainViewPagerFragment
import app.search.suggest.SearchSuggestionsFragment
import app.ui.account.PepperActivitiesFragment
import com.pelnono.apps.android.presentation.BottomItem
import com.tippingcanoe.mydealz.R

internal class BottomNavigationFragmentSwitcher(
  private val backStack: BottomItemBackStack?,
  val itemListener: ToolbarDelegate?,
  private val fragmentListener: MainActivityHeaderDelegate?,
  val fragmentManager: FragmentManager,
  val containerId: Int,
  initialBottomItem: BottomItem,
  savedInstanceState: Bundle?
) {


  /**
   * Maps a tab resource id to saved fragment state, rebuilt from parallel key and value arrays. If
   * either array is missing or their sizes differ, the map starts empty.
   */
  val savedStates = kotlin.run {
    val fragmentSavedStateKeys = savedInstanceState
      ?.getBundle("state:bottom_navigation_fragment_manager")
      ?.getIntArray("state:fragment_saved_state_keys")
    val fragmentSavedStateValues = savedInstanceState
      ?.getBundle("state:bottom_navigation_fragment_manager")
      ?.getSerializable("state:fragment_saved_state_values") as? Array<Fragment.SavedState>

    SparseArray<Fragment.SavedState>().also { array ->
      if (fragmentSavedStateKeys != null && fragmentSavedStateValues != null) {
        if (fragmentSavedStateKeys.size == fragmentSavedStateValues.size) {
          fragmentSavedStateKeys.indices.forEach { i ->
            array.append(
              /* key = */
              fragmentSavedStateKeys[i],
              /* value = */
              fragmentSavedStateValues[i]
            )
          }
        }
      }
    }
  }

  init {
    if (savedInstanceState == null) showBottomItem(initialBottomItem)
  }

  fun showBottomItem(item: BottomItem) {
    // always save fragment state before removing
    fragmentManager.findFragmentById(containerId)?.let {
      // State is stored under the tab id matching the fragment's type. A fragment of any type not
      // listed below has its state dropped.
      val state = fragmentManager.saveFragmentInstanceState(it)
      if (state != null) {
        when (it) {
          is MainViewPagerFragment -> savedStates.put(R.id.bottom_item_home, state)
          is PepperActivitiesFragment -> savedStates.put(R.id.bottom_item_notifications, state)
          is SearchSuggestionsFragment -> savedStates.put(R.id.bottom_item_search, state)
          is InboxViewPagerFragment -> savedStates.put(R.id.bottom_item_inbox, state)
          is UserProfileFragment -> savedStates.put(R.id.bottom_item_profile, state)
        }
      }
    }

    val fragment = when (item) {
      is BottomItem.Home -> MainViewPagerFragment().apply {
        arguments = bundleOf(
          "arg:selected_tab" to item.tabPosition,
          "arg:time_frame" to item.timeFrame
        )
      }
      BottomItem.Notifications -> PepperActivitiesFragment()
      BottomItem.Search -> SearchSuggestionsFragment()
      is BottomItem.Inbox -> InboxViewPagerFragment().apply {
        arguments = bundleOf(
          "arg:selected_tab" to item.selectedTabIndex
        )
      }
      is BottomItem.Profile -> UserProfileFragment().apply {
        arguments = bundleOf(
          "arg:selected_tab" to item.selectedTabIndex
        )
      }
    }

    // isDisabled marks an item that has already been shown once. The first visit sets it and
    // starts the fragment fresh. Later visits pass in whatever state was saved under its tab id,
    // which may be null if nothing was stored.
    if (item.isDisabled) {
      fragment.setInitialSavedState(savedStates[item.tabResourceId])
    } else {
      item.isDisabled = true
    }

    // Home resets the stack to [Home]. Any other item keeps at most two entries. For example, [X,
    // Search] then Inbox gives [X, Inbox], while a one-entry stack gives [startingItem, Inbox].
    backStack?.let {
      when (item) {
        is BottomItem.Home -> {
          it.backStack.clear()
          it.backStack.addLast(item)
        }
        else -> {
          if (it.backStack.size > 1) {
            it.backStack.removeLast()
            it.backStack.addLast(item)
          } else {
            it.backStack.clear()
            it.backStack.addLast(it.startingItem)
            it.backStack.addLast(item)
          }
        }
      }
    }

    fragmentManager.commit {
      replace(containerId, fragment)
      // The listeners run after the transaction commits, so they see the new fragment in the
      // container.
      runOnCommit {
        itemListener?.selectItem(item)
        fragmentListener?.onItemSelected(item)
      }
    }
  }
}
