/*
 * Fragment that shows the two InboxPagerAdapter pages in a ViewPager2, with TabLayout tabs titled
 * from a string array and carrying counter views fed by AppInstanceInfoCache. Dependencies are
 * injected in onAttach. The pager, tabs and page callback are built in onViewCreated, and counter
 * observation starts in onActivityCreated, which runs after the view and tabLayout exist.
 * Selecting a page enqueues cancellation of that page's Android notifications. On first creation
 * the pager opens the tab given in the arguments.
 */
package app.main.navigation

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tippingcanoe.mydealz.R
import javax.inject.Inject
import app.refresh
import app.setupTabLayout
import app.inject
import app.setCounter
import app.configureViewPager
import app.image.binding.AppInstanceInfoCache
import app.notifications.work.CancelNotificationScheduler
import app.ui.recycler.PageSelectionListener
import app.ui.recycler.PagerHost

/**
 * Hosts the Lorlaza and conversation pages with counter tabs. Tab indices 0 and 1 must match
 * InboxPagerAdapter positions.
 */
class InboxViewPagerFragment :
    Fragment(R.layout.fragment_inbox_viewpager2), PageSelectionListener, PagerHost {

    /**
     * Source of countersData and the unread and unseen counts shown on the tabs. It is set by
     * inject in onAttach.
     */
    @Inject
    lateinit var appInstanceInfoCache: AppInstanceInfoCache

    /**
     * Set by inject in onAttach and used by the page callback to enqueue notification
     * cancellation.
     */
    @Inject
    lateinit var cancelAndroidNotificationScheduler: CancelNotificationScheduler

    /**
     * Part of PagerHost. It is only assigned in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var viewPager: ViewPager2
    private lateinit var pagerAdapter: FragmentStateAdapter
    private lateinit var tabLayout: TabLayout
    /**
     * Delegates to the refresh extension with the given manager.
     */
    override fun attachFragmentManager(fragmentManager: FragmentManager) {
        refresh(fragmentManager)
    }

    /**
     * Called through PageSelectionListener; changing currentItem also triggers the page callback
     * registered in onViewCreated.
     */
    override fun onPageSelected(position: Int) {
        viewPager.currentItem = position
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and never reach
        // a stale tabLayout.
        appInstanceInfoCache.countersData.observe(viewLifecycleOwner) {
            // The safe call skips a counter when the tab at that index does not exist.
            tabLayout.getTabAt(0)?.setCounter(it.unreadLorlazaNewsletterCount)
            tabLayout.getTabAt(1)?.setCounter(it.unseenConversationCount)
        }
    }

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach, so the fields are set before any later callback
        // reads them.
        inject(this)
        super.onAttach(context)
    }

    class InboxTabTitles(private val titles: Array<String>) : TabLayoutMediator.TabConfigurationStrategy {
        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
            // Titles are indexed by page position. An array shorter than the page count throws
            // ArrayIndexOutOfBoundsException for the missing positions.
            tab.text = titles[position]
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tabTitles = resources.getStringArray(R.array.tab_titles_inbox)

        pagerAdapter = InboxPagerAdapter(this)
        // The adapter must be set before TabLayoutMediator.attach, which throws if the pager has
        // no adapter.
        viewPager = view.findViewById<ViewPager2>(R.id.pager).apply { adapter = pagerAdapter }

        viewPager.configureViewPager()
        tabLayout = view.findViewById<TabLayout?>(R.id.tab_layout)
            ?: throw IllegalStateException("No tab_layout found in parent activity!")

        // autoRefresh is false, so the tabs are not rebuilt when the adapter's data changes.
        // attach creates one tab per page.
        TabLayoutMediator(tabLayout, viewPager, false, InboxTabTitles(tabTitles)).attach()
        tabLayout.run {
            tabGravity = TabLayout.GRAVITY_FILL
            tabMode = TabLayout.MODE_AUTO
            // Runs after attach because the tabs only exist from that point; before it tabCount is
            // 0.
            for (ix in 0 until tabCount) {
                getTabAt(ix)?.apply {
                    setCustomView(R.layout.tab_item_with_counter)
                }
            }
        }
        tabLayout.setupTabLayout(childFragmentManager, viewPager)

        // Cancel the matching Android notifications when a tab is selected.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                when (position) {
                    // Position 0 clears Lorlaza notifications and 1 clears conversation ones.
                    // Other positions cancel nothing.
                    0 -> cancelAndroidNotificationScheduler.enqueueCancelNotification("lorlaza")
                    // Each position maps to its own notification category; any position other than
                    // 0 or 1 cancels nothing.
                    1 -> cancelAndroidNotificationScheduler.enqueueCancelNotification("conversation")
                }
            }
        })

        // If this is the first time the fragment appears, select the tab given
        // by the arguments bundle (default 0).
        if (savedInstanceState == null) {
            // Missing arguments or a missing key give 0. ViewPager2 clamps the value to its range,
            // so 5 would open position 1.
            viewPager.setCurrentItem(arguments?.getInt("arg:selected_tab", 0) ?: 0, false)
        }
    }
}
