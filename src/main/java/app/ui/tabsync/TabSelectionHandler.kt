/*
 * Reacts only to reselecting a tab. A second reselect of the same page within the owner's debounce
 * window resets the shown fragment. Any other reselect clears its selection and records the tap.
 * The last tap is kept in the owner's lastTab, so taps are compared across calls.
 */
package app.ui.tabsync

import app.core.common.currentFragmentTag
import app.core.common.findCurrentFragment
import app.threads.Dismissible
import app.threads.Resettable
import app.threads.SelectionState
import com.google.android.material.tabs.TabLayout

internal class TabSelectionHandler(private val owner: ViewPagerTabSync) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {

    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        // Fragment currently shown in the ViewPager
        val fragment = owner.viewPager.findCurrentFragment(owner.fragmentManager)

        // False when no tap is stored, since a stored tag is never null.
        val lastTabIsReselected = owner.lastTab?.tag == owner.viewPager.currentFragmentTag()
        // With no stored tap the base is 0, so the delta exceeds any tolerance.
        val doubleTapLastTime = owner.lastTab?.timestamp ?: 0L

        val doubleTapDeltaMs = System.currentTimeMillis() - doubleTapLastTime
        val doubleTapToleranceMs = owner.debounceMs

        // Example: with a 300 ms tolerance, a second tap 200 ms later resets and clears lastTab,
        // so a third tap is single again.
        owner.lastTab = if (lastTabIsReselected && doubleTapDeltaMs < doubleTapToleranceMs) {
            // Double-tap on the same tab within the tolerance
            (fragment as? Resettable)?.reset()
            null
        } else {
            // One-tap
            (fragment as? SelectionState)?.clearSelection()
            TabTimestamp(owner.viewPager.currentFragmentTag(), System.currentTimeMillis())
        }

        // Notify the hosting activity, if it supports it
        (fragment?.activity as? Dismissible)?.dismiss()
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

}
