package app

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import app.ui.tabsync.ViewPagerTabSync
import com.google.android.material.tabs.TabLayout
import com.tippingcanoe.mydealz.R

/**
 * Links this tab layout's taps to the pager's pages: tapping the selected tab again scrolls its
 * list to the top, a double tap resets it. Returns the listener it adds, for removal.
 */
fun TabLayout.setupTabLayout(fragmentManager: FragmentManager, viewPager: ViewPager2): TabLayout.OnTabSelectedListener =
    ViewPagerTabSync(fragmentManager, viewPager, this).listener

/**
 * Shows [count] on this tab's counter (the custom view tab_item_with_counter); no count is shown
 * for zero or less.
 */
fun TabLayout.Tab.setCounter(count: Int) {
    customView?.findViewById<TextView>(R.id.tab_counter)?.apply {
        text = count.toString()
        visibility = if (count > 0) View.VISIBLE else View.GONE
    }
}
