package app

import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import app.ui.tabsync.ViewPagerTabSync
import com.google.android.material.tabs.TabLayout

/**
 * Links this tab layout's taps to the pager's pages: tapping the selected tab again scrolls its
 * list to the top, a double tap resets it.
 */
fun TabLayout.setupTabLayout(fragmentManager: FragmentManager, viewPager: ViewPager2) {
    ViewPagerTabSync(fragmentManager, viewPager, this)
}
