package app.core.common

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2

/**
 * The fragment that a FragmentStateAdapter shows at the pager's current page. The adapter adds
 * each page's fragment under the tag "f" + its item id; null while the page is not created yet.
 */
fun ViewPager2?.findCurrentFragment(fragmentManager: FragmentManager): Fragment? {
    val viewPager = this ?: return null
    val itemId = viewPager.adapter?.getItemId(viewPager.currentItem) ?: return null
    return fragmentManager.findFragmentByTag("f$itemId")
}
