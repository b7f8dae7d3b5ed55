/*
 * Hosts the discussion thread pager, optionally scoped to a group, and links it to a TabLayout
 * that must live in the host activity. Injection in onAttach supplies the view model factory.
 * onViewCreated reads the group id, creates the adapter, wires up the pager and titles the tabs
 * from a string array; on first creation it also selects the tab given in the arguments. Item
 * selections from child pages reach onItemSelected and are forwarded to a SelectionViewModel held
 * in the activity's store, so other fragments of that activity share it.
 */
package app.threadlist

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.navigation.SelectionViewModel
import app.ui.recycler.ItemSelectionListener
import app.ui.recycler.PageSelectionListener
import app.ui.recycler.PagerHost
import app.refresh as bindPagerFragmentManager
import app.inject
import app.configureViewPager as setupPager
import app.setupTabLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tippingcanoe.mydealz.R
import javax.inject.Inject

/**
 * Fragment that hosts the pager of the discussion thread tabs.
 *
 * Item selections are published through the activity scoped [SelectionViewModel].
 *
 * [ViewPager2] is attached to the [TabLayout] in the parent activity.
 */
class ThreadsTabsFragment :
    Fragment(R.layout.fragment_viewpager2),
    ItemSelectionListener,
    PageSelectionListener,
    PagerHost {
    private lateinit var pagerAdapter: FragmentStateAdapter
    override lateinit var viewPager: ViewPager2

    /**
     * Set by inject in onAttach and read only when the viewModel delegate is first accessed.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onItemSelected(
        id: Long,
        isFavorite: Boolean,
    ) {
        viewModel.publishSelection(id, isFavorite)
    }

    override fun attachFragmentManager(pagerFragmentManager: FragmentManager) {
        bindPagerFragmentManager(pagerFragmentManager)
    }

    override fun onPageSelected(position: Int) {
        viewPager.currentItem = position
    }

    override fun onAttach(context: Context) {
        // Runs before super.onAttach so the factory is in place before any later callback can
        // touch viewModel.
        inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // getLong yields 0 when the key is absent, and takeIf turns 0 or any negative id into
        // null; for example, 0 means no group.
        val groupId = arguments?.getLong("arg:group_id")?.takeIf { it > 0L }
        val tabTitles = resources.getStringArray(R.array.tab_titles_discussion_threads)
        pagerAdapter = ThreadPagerAdapter(this, groupId)

        viewPager = view.findViewById(R.id.pager)
        viewPager.adapter = pagerAdapter
        viewPager.setupPager()

        activity?.findViewById<TabLayout>(R.id.tab_layout)?.let { tabLayout ->
            TabLayoutMediator(tabLayout, viewPager, false, TabTitleBinder(tabTitles)).attach()
            tabLayout.setupTabLayout(
                childFragmentManager,
                viewPager,
            )
        } ?: throw IllegalStateException("No tab_layout found in parent activity!")

        if (savedInstanceState == null) {
            val tab =
                arguments?.getInt(
                    "arg:selected_tab",
                    0,
                ) ?: 0
            viewPager.setCurrentItem(tab, false)
        }
    }

    private class TabTitleBinder(val titles: Array<String>) : TabLayoutMediator.TabConfigurationStrategy {
        override fun onConfigureTab(
            tab: TabLayout.Tab,
            position: Int,
        ) {
            tab.text = titles[position]
        }
    }

    /**
     * requireActivity throws if the fragment is not attached; the supplier is invoked only when
     * viewModel is first read.
     */
    class FragmentStoreSupplier(
        val fragment: Fragment,
    ) : (() -> ViewModelStore) {
        override fun invoke(): ViewModelStore {
            return fragment.requireActivity().viewModelStore
        }
    }

    /**
     * Created lazily on first use, in onItemSelected, with the store from FragmentStoreSupplier
     * and the injected factory.
     */
    private val viewModel: SelectionViewModel by createViewModelLazy(
        SelectionViewModel::class,
        FragmentStoreSupplier(this),
        factoryProducer = { viewModelFactory },
    )
}
