/*
 * Holds the pager, fragment manager, debounce window and last tap, which TabSelectionHandler reads
 * and updates. It also registers that handler on the tab layout during construction.
 */
package app.ui.tabsync

import android.view.ViewConfiguration
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

internal class ViewPagerTabSync(
    val fragmentManager: FragmentManager,
    val viewPager: ViewPager2,
    layout: TabLayout,
    val debounceMs: Int = doubleTapTimeout
) {

    companion object {

        /**
         * Default debounce window, read once from the platform's double-tap timeout.
         */
        private val doubleTapTimeout: Int = ViewConfiguration.getDoubleTapTimeout()

    }

    var lastTab: TabTimestamp? = null

    val listener = TabSelectionHandler(this)

    init {
        // Register the handler on the tab layout's selection listeners, once
        layout.addOnTabSelectedListener(listener)
    }

}
