/*
 * Holds the bottom-navigation back stack as a deque of BottomItem. It is refilled from a nested
 * saved-state bundle when one exists and starts empty otherwise.
 */
package app.main.navigation

import android.os.Bundle
import com.pelnono.apps.android.presentation.BottomItem

internal class BottomItemBackStack(
  private val delegate: BottomNavigationViewDelegate,
  val startingItem: BottomItem,
  savedInstanceState: Bundle?
) {
  val backStack = ArrayDeque<BottomItem>(2)

  init {
    val state = savedInstanceState
      ?.getBundle("state:bottom_navigation_back_stack_delegate")
      ?.getParcelableArray("state:item_back_stack")

    state?.forEach {
      // An array element that is not a BottomItem throws ClassCastException here.
      backStack.addLast(it as BottomItem)
    }
  }
}
