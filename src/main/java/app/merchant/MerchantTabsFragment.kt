/*
 * Hosts the merchant pages in a ViewPager2 and links them to a TabLayout owned by the activity.
 * onViewCreated reads the merchant id, history flag and starting tab from the arguments, builds
 * MerchantPagerAdapter and connects the tabs to the pager. onPageSelected moves the pager from
 * outside, which works only after onViewCreated has set viewPager.
 */
package app.merchant

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.refresh as attachPagerFragmentManager
import app.configureViewPager
import app.inject
import app.setupTabLayout as linkTabLayoutWithPager
import app.navigation.SelectionViewModel
import app.ui.recycler.PageSelectionListener
import app.ui.recycler.PagerHost
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.Tab
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
import com.tippingcanoe.mydealz.R
import javax.inject.Inject

class MerchantTabsFragment : Fragment(R.layout.fragment_viewpager2), PageSelectionListener, PagerHost {

    override lateinit var viewPager: ViewPager2
    private lateinit var pagerAdapter: FragmentStateAdapter
    private val viewModel: SelectionViewModel by activityViewModels { viewModelFactory }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun attachFragmentManager(pagerFragmentManager: FragmentManager) {
        attachPagerFragmentManager(pagerFragmentManager)
    }

    override fun onPageSelected(position: Int) {
        viewPager.currentItem = position
    }

    override fun onAttach(context: Context) {
        // inject runs before super.onAttach, so viewModelFactory is set before the base class
        // continues attaching.
        inject()
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! fails only when arguments is null. A bundle without the key yields 0.
        val merchantId = arguments?.getLong("arg:merchant_id")!!
        val historyItemNeeded = arguments?.getBoolean("arg:history_item_needed") ?: false
        val tabTitles: Array<String> = resources.getStringArray(R.array.tab_titles_merchant_threads)
        pagerAdapter = MerchantPagerAdapter(this, merchantId, historyItemNeeded)
        viewPager = view.findViewById(R.id.pager)
        viewPager.adapter = pagerAdapter
        viewPager.configureViewPager()

        val tabLayout: TabLayout = activity?.findViewById<TabLayout>(R.id.tab_layout)
            ?: error("No tab_layout found in parent activity!")

        // With autoRefresh false, the mediator does not rebuild tabs on adapter changes, which
        // fits the fixed page count. Titles are taken from the string array by position.
        TabLayoutMediator(tabLayout, viewPager, false, TabTitleConfigurator(tabTitles)).attach()
        tabLayout.linkTabLayoutWithPager(childFragmentManager, viewPager)

        // The starting tab is applied only on first creation, so after recreation ViewPager2 keeps
        // its restored page. For example, arg:selected_tab 1 jumps straight to vouchers with no
        // smooth scroll.
        if (savedInstanceState == null) {
            val selectedTab = arguments?.getInt("arg:selected_tab", 0) ?: 0
            viewPager.setCurrentItem(selectedTab, false)
        }
    }

    private class TabTitleConfigurator(private val titles: Array<String>) : TabConfigurationStrategy {
        override fun onConfigureTab(tab: Tab, position: Int) {
            // position must be a valid index into titles, so the array needs at least as many
            // entries as the adapter has pages.
            tab.text = titles[position]
        }
    }
}
