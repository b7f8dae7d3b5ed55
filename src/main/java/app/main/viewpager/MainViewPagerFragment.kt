/*
 * Hosts the main deal tabs: a ViewPager2 filled by TabPagerAdapter, linked to a TabLayout whose
 * labels come from a string array, plus an options menu for posting and settings. Choosing the add
 * item pushes a Global bottom-sheet event into the fragment-scoped ThreadCreationViewModel.
 * GlobalCommandObserver, attached in onViewCreated, turns that event and later ones into sheets,
 * snackbars or launches, using this fragment's activityBridge and authResultLauncher. All three
 * view models are built by viewModelFactory, so injection in onAttach must happen before any of
 * them is read.
 */
package app.main.viewpager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelnono.presentation.thread.hottest.TimeFrame
import com.tippingcanoe.mydealz.R
import app.inject
import app.refresh as setPagerFragmentManager
import app.configureViewPager
import app.setupTabLayout
import app.apprating.ApplicationUsageMonitoringViewModel
import app.navigation.Command
import app.navigation.SelectionViewModel
import app.navigation2.AppNavigator
import app.threadlist.ThreadCreationEvent
import app.threadlist.ThreadCreationViewModel
import app.ui.display.SnackbarDisplayModel
import app.ui.display.StringResource
import app.ui.recycler.ItemSelectionListener
import app.ui.recycler.PageSelectionListener
import app.ui.recycler.PagerHost
import app.ui.util.showSnackbar
import javax.inject.Inject

class MainViewPagerFragment : Fragment(R.layout.fragment_main_viewpager2),
        ItemSelectionListener, PagerHost, PageSelectionListener {

    /**
     * Rebuilt in every onViewCreated. Because it is lateinit, reading it before a view exists
     * throws.
     */
    private lateinit var pagerAdapter: TabPagerAdapter

    /**
     * Assigned in onViewCreated, so onPageSelected and anything else using this PagerHost property
     * must not run before then.
     */
    override lateinit var viewPager: ViewPager2

    /**
     * Read from the arguments once, on first access. It is null when no TimeFrame was passed, and
     * onViewCreated then falls back to the resource default.
     */
    private val timeFrame: TimeFrame? by lazy {
        arguments?.getParcelable(KEY_TIME_FRAME_POSITION)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Activity-scoped, so selections published through onItemSelected reach any fragment of the
     * same activity that shares this SelectionViewModel.
     */
    private val mainViewModel: SelectionViewModel by activityViewModels { viewModelFactory }

    @Inject
    lateinit var activityBridge: AppNavigator

    private val feedViewModel: ApplicationUsageMonitoringViewModel by activityViewModels { viewModelFactory }

    private val threadCreationViewModel: ThreadCreationViewModel by viewModels { viewModelFactory }

    /**
     * Registered while the fragment is constructed, because the Activity Result API requires
     * registration before the fragment is created. Any result other than RESULT_OK, a cancel
     * included, shows the authentication-required snackbar.
     */
    val authResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode != Activity.RESULT_OK) {
            view?.showSnackbar(SnackbarDisplayModel(StringResource(R.string.snackbar_authentication_required)))
        }
    }

    override fun onItemSelected(id: Long, selected: Boolean) {
        mainViewModel.publishSelection(id, selected)
    }

    override fun attachFragmentManager(pagerFragmentManager: FragmentManager) {
        setPagerFragmentManager(pagerFragmentManager)
    }

    override fun onPageSelected(position: Int) {
        viewPager.currentItem = position
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory and activityBridge are set
        // before any later callback can use them.
        inject()
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_mainviewpager, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.menu_thread_add -> {
            // The sheet is not shown directly. The event goes through the view model so that
            // GlobalCommandObserver displays it, and the user's choice in the sheet is passed to
            // onShowThreadCreationBottomSheetResult.
            threadCreationViewModel.mutableResult.value = ThreadCreationEvent.Global(
                    Command.ShowBottomSheet(
                            menuResId = R.menu.dialog_post_new_thread,
                            headerTitleResId = R.string.dialog_post_new_thread_deal_header,
                            resultListener = threadCreationViewModel::onShowThreadCreationBottomSheetResult
                    )
            )
            true
        }
        R.id.menu_thread_settings -> {
            activityBridge.openSettings(requireActivity())
            true
        }
        else -> {
            // Returning false lets the activity or other fragments handle menu items this fragment
            // does not own.
            false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        /**
         * @see [PreferenceValue.PreferenceValueParser] on which values lead to which screens
         */
        val threadListModes = resources.getStringArray(R.array.main_tab_deal_threads_start_tab_values)

        val titles = resources.getStringArray(R.array.tab_titles_deal_threads)

        // The fallback picks the TimeFrame whose days equal the resource integer. first throws if
        // nothing matches, for example a default of 5 when no frame has 5 days.
        val configuredTimeFrame = timeFrame ?: run {
            val defaultValue = resources.getInteger(R.integer.selected_time_frame_position_default)
            TimeFrame.values().first { it.days == defaultValue }
        }

        // The page count follows the titles array, so threadListModes needs at least as many
        // entries, or createFragment fails for the missing positions.
        pagerAdapter = TabPagerAdapter(this, titles.size, threadListModes, configuredTimeFrame)

        viewPager = view.findViewById<ViewPager2>(R.id.pager).apply {
            adapter = pagerAdapter
            // Keeps one page on each side of the current one alive.
            offscreenPageLimit = 1

            configureViewPager()

            // Fires on every selection, including programmatic ones such as the setCurrentItem
            // call below, not only on swipes.
            val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    // for every tab swipe increment amount of thread list views
                    feedViewModel.incrementThreadListViewCount()
                }
            }
            this.registerOnPageChangeCallback(pageChangeListener)
        }

        val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout)
                ?: throw IllegalStateException("No TabLayout with ID `tab_layout` found !")
        // With autoRefresh set to false, tabs are built once at attach. titles[position] stays in
        // range because the adapter was given titles.size as its count.
        TabLayoutMediator(tabLayout, viewPager, false) { tab, position ->
            tab.text = titles[position]
        }.attach()
        tabLayout.setupTabLayout(childFragmentManager, viewPager)

        // When restoring, the pager keeps its saved page. Only a fresh view jumps to the requested
        // tab, without animation; with no argument it goes to index 1, the second tab.
        if (savedInstanceState == null) {
            viewPager.setCurrentItem(arguments?.getInt(KEY_SELECTED_TAB, DEFAULT_TAB_INDEX) ?: DEFAULT_TAB_INDEX, false)
        }

        // Bound to viewLifecycleOwner, so this observer is removed when the view is destroyed, and
        // each new view adds a fresh one.
        threadCreationViewModel.result.observe(viewLifecycleOwner, GlobalCommandObserver(this))
    }

    companion object {
        /**
         * Holds a Parcelable TimeFrame, which the timeFrame property reads.
         */
        const val KEY_TIME_FRAME_POSITION = "arg:time_frame"
        const val KEY_SELECTED_TAB = "arg:selected_tab"
        const val DEFAULT_TAB_INDEX = 1
    }
}
