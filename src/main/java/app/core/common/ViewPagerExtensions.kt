package app.core.common

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2

/**
 * The tag under which a FragmentStateAdapter adds the fragment of the pager's current page: "f"
 * and the page's item id, which is its position unless the adapter says otherwise.
 */
fun ViewPager2.currentFragmentTag(): String =
    "f" + (adapter?.getItemId(currentItem) ?: currentItem.toLong())

/**
 * The fragment that a FragmentStateAdapter shows at the pager's current page; null while the page
 * is not created yet.
 */
fun ViewPager2?.findCurrentFragment(fragmentManager: FragmentManager): Fragment? {
    val tag = this?.currentFragmentTag() ?: return null
    return fragmentManager.findFragmentByTag(tag)
}
