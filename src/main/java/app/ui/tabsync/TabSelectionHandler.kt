package app.ui.tabsync

import app.core.currentFragment
import app.core.currentFragmentTag
import app.threads.Dismissible
import app.threads.Resettable
import app.threads.SelectionState
import com.google.android.material.tabs.TabLayout

internal class TabSelectionHandler(private val owner: ViewPagerTabSync) : TabLayout.d {

    override fun j(tab: TabLayout.g) {

    }

    override fun e(tab: TabLayout.g) {
        // Fragment currently shown in the ViewPager
        val fragment = currentFragment(owner.viewPager, owner.fragmentManager)

        val lastTabIsReselected = owner.lastTab?.tag == currentFragmentTag(owner.viewPager)
        // With no earlier tap this is 0, so the delta is huge and the tap counts as single.
        val doubleTapLastTime = owner.lastTab?.timestamp ?: 0L

        // E.g. taps at 1000 and 1200 ms give 200 ms, under a 300 ms tolerance, so a double tap.
        val doubleTapDeltaMs = System.currentTimeMillis() - doubleTapLastTime
        val doubleTapToleranceMs = owner.debounceMs

        // A double tap clears lastTab, so a third tap starts over as a single tap.
        owner.lastTab = if (lastTabIsReselected && doubleTapDeltaMs < doubleTapToleranceMs) {
            // Double-tap on the same tab within the tolerance
            (fragment as? Resettable)?.reset()
            null
        } else {
            // One-tap
            (fragment as? SelectionState)?.clearSelection()
            TabTimestamp(currentFragmentTag(owner.viewPager), System.currentTimeMillis())
        }

        // Notify the hosting activity, if it supports it
        (fragment?.activity as? Dismissible)?.dismiss()
    }

    override fun s(tab: TabLayout.g) {

    }

}
