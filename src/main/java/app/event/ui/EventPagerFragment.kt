/*
 * Hosts a two-tab pager for one event's threads and binds it to a tab strip owned by the parent
 * activity. The event id comes from the fragment arguments and goes to the pager adapter. The
 * selection view model is shared with the activity and built by an injected factory.
 */
package app.event.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.refresh
import app.inject
import app.navigation.SelectionViewModel
import app.ui.recycler.PagerHost
import app.setupTabLayout
import app.configureViewPager as setupViewPager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tippingcanoe.mydealz.R
import javax.inject.Inject

class EventPagerFragment : Fragment(R.layout.fragment_viewpager2), PagerHost {

    override lateinit var viewPager: ViewPager2
    lateinit var pagerAdapter: FragmentStateAdapter

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: SelectionViewModel by activityViewModels { viewModelFactory }

    override fun attachFragmentManager(pagerFragmentManager: FragmentManager) {
        refresh(pagerFragmentManager)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the factory is set before the lazy view model
        // can first be read.
        inject()
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws when no arguments bundle was set, but a missing key still yields 0.
        val eventId = arguments?.getLong("arg:event_id")!!
        val tabTitles = resources.getStringArray(R.array.tab_titles_event_deal_threads)
        pagerAdapter = EventPagerAdapter(this, eventId)

        viewPager = view.findViewById(R.id.pager)
        viewPager.apply {
            adapter = pagerAdapter
        }
        viewPager.setupViewPager()

        // The activity layout must contain the tab layout, or this throws.
        val tabLayout = activity?.findViewById<TabLayout>(R.id.tab_layout)
                ?: throw IllegalStateException("No tab_layout found in parent activity!")

        TabLayoutMediator(tabLayout, viewPager, false) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()
        tabLayout.setupTabLayout(childFragmentManager, viewPager)

        if (savedInstanceState == null) {
            // The initial tab is applied only on first creation, so after recreation the pager
            // keeps its restored page; a missing argument selects page 0.
            val selectedTab = arguments?.getInt("arg:selected_tab", 0) ?: 0
            viewPager.setCurrentItem(selectedTab, /* smoothScroll= */ false)
        }
    }
}
