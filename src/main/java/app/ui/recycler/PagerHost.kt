package app.ui.recycler

import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2

/**
 * Host exposing its ViewPager2, which may be null, and receiving a fragment manager.
 */
internal interface PagerHost {

    fun getViewPager(): ViewPager2?

    fun attachFragmentManager(fragmentManager: FragmentManager?)

}
