/*
 * Builds the feedback pager in its own view and links it to a TabLayout that must live in the host
 * activity. onViewCreated creates the adapter, wires up the pager and attaches a mediator that
 * titles each tab from a string array. On first creation only, it also jumps to the tab given in
 * the arguments. onDestroyView detaches the mediator so that it no longer holds the destroyed
 * pager.
 */
package app.threadlist

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.recycler.PageSelectionListener
import app.ui.recycler.PagerHost
import app.refresh as bindPagerFragmentManager
import app.configureViewPager as setupPager
import app.setupTabLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tippingcanoe.mydealz.R

/**
 * Fragment that hosts the pager of the feedback threads.
 *
 * [ViewPager2] is attached to the [TabLayout] in the parent activity.
 */
class FeedbackTabsFragment :
    Fragment(R.layout.fragment_viewpager2),
    PageSelectionListener,
    PagerHost {
    private lateinit var pagerAdapter: FragmentStateAdapter
    /**
     * Kept only so that onDestroyView can detach it; null before the view exists and after it is
     * destroyed.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null
    override lateinit var viewPager: ViewPager2

    override fun attachFragmentManager(pagerFragmentManager: FragmentManager) {
        bindPagerFragmentManager(pagerFragmentManager)
    }

    override fun onPageSelected(position: Int) {
        viewPager.currentItem = position
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        val tabTitles = resources.getStringArray(R.array.tab_titles_feedback_threads)
        pagerAdapter = FeedbackPagerAdapter(this)

        viewPager = view.findViewById(R.id.pager)
        viewPager.adapter = pagerAdapter
        viewPager.setupPager()

        activity?.findViewById<TabLayout>(R.id.tab_layout)?.let { tabLayout ->
            tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager, false, FeedbackTabTitleBinder(tabTitles)).also { it.attach() }
            tabLayout.setupTabLayout(childFragmentManager, viewPager)
        } ?: throw IllegalStateException("No tab_layout found in parent activity!")

        // Skipped on recreation so the page the pager restored for itself is not overwritten; a
        // missing argument selects tab 0.
        if (savedInstanceState == null) {
            val tab = arguments?.getInt("arg:selected_tab", 0) ?: 0
            viewPager.setCurrentItem(tab, false)
        }
    }

    override fun onDestroyView() {
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        super.onDestroyView()
    }

    private class FeedbackTabTitleBinder(val titles: Array<String>) : TabLayoutMediator.TabConfigurationStrategy {
        override fun onConfigureTab(
            tab: TabLayout.Tab,
            position: Int,
        ) {
            tab.text = titles[position]
        }
    }
}
