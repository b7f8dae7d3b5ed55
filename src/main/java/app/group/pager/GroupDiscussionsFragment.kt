/*
 * Shows a group's discussion threads as a two-tab pager bound to the host activity's TabLayout.
 * onViewCreated reads the group id, history flag and starting tab from arguments, builds
 * GroupDiscussionPagerAdapter and attaches tab titles from a string array. Item selections go to
 * an activity-scoped SelectionViewModel, and page requests move the pager.
 */
package app.group.pager

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.refresh as bindPagerFragmentManager
import app.setupTabLayout as bindTabLayout
import app.configureViewPager as configurePager
import app.inject
import app.navigation.SelectionViewModel
import app.ui.recycler.ItemSelectionListener
import app.ui.recycler.PageSelectionListener
import app.ui.recycler.PagerHost
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tippingcanoe.mydealz.R
import javax.inject.Inject

class GroupDiscussionsFragment :
    Fragment(R.layout.fragment_viewpager2),
    ItemSelectionListener,
    PageSelectionListener,
    PagerHost {

    override lateinit var viewPager: ViewPager2

    lateinit var pagerAdapter: FragmentStateAdapter

    /**
     * Must be filled before viewModel is first read, because activityViewModels evaluates its
     * factory lambda lazily on that first access.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    // Shared with the host activity so selections reach it
    private val viewModel: SelectionViewModel by activityViewModels { viewModelFactory }

    override fun onItemSelected(id: Long, selected: Boolean) {
        viewModel.publishSelection(id, selected)
    }

    override fun attachFragmentManager(pagerFragmentManager: FragmentManager) {
        bindPagerFragmentManager(pagerFragmentManager)
    }

    override fun onPageSelected(position: Int) {
        // Scrolls smoothly; throws if called before onViewCreated sets viewPager.
        viewPager.currentItem = position
    }

    override fun onAttach(context: Context) {
        inject()
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getLong yields 0 for a missing key, so the !! only fails when no arguments bundle was
        // given.
        val groupId = arguments?.getLong("arg:group_id")!!
        val historyItemNeeded = arguments?.getBoolean("arg:history_item_needed") ?: false
        val titles = resources.getStringArray(R.array.tab_titles_group_discussion_threads)

        pagerAdapter = GroupDiscussionPagerAdapter(parentFragment = this, groupId, historyItemNeeded)
        viewPager = view.findViewById(R.id.pager)
        viewPager.adapter = pagerAdapter

        viewPager.configurePager()
        val tabLayout = activity?.findViewById<TabLayout>(R.id.tab_layout)
            ?: error("No tab_layout found in parent activity!")
        // autoRefresh is false, so tabs are not rebuilt on adapter changes; titles needs an entry
        // for each page.
        TabLayoutMediator(tabLayout, viewPager, false) { tab, pos ->
            tab.text = titles[pos]
        }.attach()

        tabLayout.bindTabLayout(childFragmentManager, viewPager)

        // Only on first creation, since a recreated ViewPager2 restores its own page; an
        // out-of-range index is clamped, so 5 lands on page 1.
        if (savedInstanceState == null) {
            val selectedTab = arguments?.getInt("arg:selected_tab", 0) ?: 0
            viewPager.setCurrentItem(selectedTab, false)
        }
    }
}
