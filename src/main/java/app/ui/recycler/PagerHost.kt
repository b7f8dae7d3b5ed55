package app.ui.recycler

import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2

/**
 * Host exposing its ViewPager2 and receiving the fragment manager of its pages.
 */
interface PagerHost {

    val viewPager: ViewPager2

    fun attachFragmentManager(pagerFragmentManager: FragmentManager)

}
