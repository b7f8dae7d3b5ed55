/*
 * Shows search results in a two-tab pager of deals and discussions and builds each tab's starting
 * criteria from the query argument. It marks the filter icon when the visible page's criteria no
 * longer match those defaults. The menu code reads viewPager and both criteria fields, which are
 * only set in onViewCreated. Tab wiring that onViewCreated adds to the activity's TabLayout is
 * removed in onDestroyView.
 */
package app.search.results

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.refresh as bindFragmentManager
import app.ui.display.NavigationTab
import app.core.common.findCurrentFragment as findCurrentPageFragment
import app.setupTabLayout as linkTabLayout
import app.configureViewPager as observePageSelection
import app.inject as registerPagerHost
import app.threadlist.ThreadListFragment
import app.navigation.SelectionViewModel
import app.ui.recycler.ItemSelectionListener
import app.ui.recycler.PageSelectionListener
import app.ui.recycler.PagerHost
import app.ui.util.ViewPagerPageListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelnono.presentation.model.Criteria
import com.tippingcanoe.mydealz.R
import app.feed.model.FeedSort
import javax.inject.Inject

class SearchResultsFragment :
    Fragment(R.layout.fragment_viewpager2),
    ItemSelectionListener,
    PageSelectionListener,
    PagerHost{

    /**
     * Obtained through activityViewModels, so the SelectionViewModel is shared across the
     * activity. The factory lambda reads the injected viewModelFactory only when the view model is
     * first requested.
     */
    private val viewModel by activityViewModels<SelectionViewModel>(
        factoryProducer = { viewModelFactory }
    )

    private lateinit var dealsCriteria: Criteria
    private lateinit var discussionsCriteria: Criteria

    private lateinit var pagerAdapter: FragmentStateAdapter
    override lateinit var viewPager: ViewPager2

    private lateinit var filtersMenuItem: MenuItem

    private var tabLayoutMediator: TabLayoutMediator? = null
    private var tabSelectionListener: TabLayout.OnTabSelectedListener? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory


    // -----------------------------------------------------------------------------------------
    // Callbacks

    override fun onItemSelected(id: Long, selected: Boolean) {
        viewModel.publishSelection(id, selected)
    }

    override fun attachFragmentManager(pagerFragmentManager: FragmentManager) {
        bindFragmentManager(pagerFragmentManager)
    }

    override fun onPageSelected(position: Int) {
        viewPager.setCurrentItem(position)
    }

    override fun onAttach(context: Context) {
        registerPagerHost(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_threads_search_results, menu)

        filtersMenuItem = menu.findItem(R.id.menu_filter_results)
        // With as?, a missing page or one that isn't a ThreadListFragment gives null criteria, and
        // the icon is then left as the menu resource defines it.
        val fragment = (viewPager.findCurrentPageFragment(childFragmentManager) as? ThreadListFragment)
        val currentCriteria = fragment?.viewModel?.criteria

        if (currentCriteria != null) {
            // A null or false onlyDiscussions counts as a deals page. For example, a discussions
            // page still equal to discussionsCriteria keeps ic_filter, while any field that
            // differs under Criteria's equals shows the pastille icon.
            val areFiltersDefault = if (currentCriteria.onlyDiscussions == true) {
                currentCriteria == discussionsCriteria
            } else {
                currentCriteria == dealsCriteria
            }

            if (!areFiltersDefault) {
                filtersMenuItem.setIcon(R.drawable.ic_filter_with_pastille)
            } else {
                filtersMenuItem.setIcon(R.drawable.ic_filter)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_filter_results -> {
                // Hands the visible page and its own current criteria, not the tab defaults, to
                // that page's searchBridge.
                val fragment =
                    viewPager.findCurrentPageFragment(childFragmentManager) as ThreadListFragment
                fragment.searchBridge.applyCriteria(fragment, fragment.viewModel.criteria)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * invalidateOptionsMenu reruns onCreateOptionsMenu, so the filter icon picks up criteria that
     * changed while this fragment was not resumed.
     */
    override fun onResume() {
        super.onResume()

        // Force menu to be updated
        activity?.invalidateOptionsMenu()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tabTitles = resources.getStringArray(R.array.tab_titles_search_results)
        // The default covers only a missing key; with no arguments bundle at all, the !! throws.
        val query: String = arguments?.getString("arg:query", "")!!
        val withHistorySave = arguments?.getBoolean("arg:history_item_needed") ?: false

        // Only the query differs from the companion defaults; for example, query "tv" gives
        // defaultDealsCriteria with query = "tv".
        dealsCriteria = defaultDealsCriteria.copy(query = query)
        discussionsCriteria = defaultDiscussionsCriteria.copy(query = query)

        pagerAdapter = SearchPagerAdapter(
            this,
            dealsInitialCriteria = dealsCriteria,
            discussionsInitialCriteria = discussionsCriteria,
            historyItemNeeded = withHistorySave
        )

        viewPager = view.findViewById(R.id.pager)
        viewPager.adapter = pagerAdapter

        viewPager.observePageSelection()
        viewPager.registerOnPageChangeCallback(ViewPagerPageListener(activity))

        val tabLayout = activity?.findViewById<TabLayout>(R.id.tab_layout)
            ?: error("No tab_layout found in parent activity!")

        // autoRefresh is false, so tabs are not rebuilt when the adapter's data changes. Titles
        // are looked up by position, so the string array needs at least two entries.
        tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager, false) { tab, position ->
            tab.text = tabTitles[position]
        }.also { it.attach() }

        tabSelectionListener = tabLayout.linkTabLayout(
            fragmentManager = childFragmentManager,
            viewPager = viewPager
        )

        // Runs only on first creation; after a restore, ViewPager2 brings back its previous page.
        // A missing selected_tab opens page 0, deals, without animation.
        if (savedInstanceState == null) {
            viewPager.setCurrentItem(arguments?.getInt("arg:selected_tab", 0) ?: 0, false)
        }
    }

    override fun onDestroyView() {
        // The TabLayout belongs to the activity and outlives this view, so the mediator and
        // listener are released here rather than left referring to the destroyed pager.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        tabSelectionListener?.let { activity?.findViewById<TabLayout>(R.id.tab_layout)?.removeOnTabSelectedListener(it) }
        tabSelectionListener = null
        super.onDestroyView()
    }

    companion object {

        private val defaultDealsCriteria = Criteria(
            tab = FeedSort.NEW,
            onlyDiscussions = false,
            onlyVouchers = false,
            onlyNonExpired = false,
            onlyOnline = false,
            showClearance = true,
            whereabouts = NavigationTab.SEARCH
        )

        private val defaultDiscussionsCriteria = Criteria(
            tab = FeedSort.NEW,
            onlyDiscussions = true,
            onlyNonExpired = false,
            whereabouts = NavigationTab.SEARCH
        )
    }
}
