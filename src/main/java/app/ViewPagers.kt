package app

import androidx.viewpager2.widget.ViewPager2

/**
 * Keeps every page of this pager alive once created, so that switching tabs keeps each list where
 * it was. The adapter must be set first.
 */
fun ViewPager2.configureViewPager() {
    offscreenPageLimit = maxOf(1, adapter?.itemCount ?: 1)
}
