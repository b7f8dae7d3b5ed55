/*
 * Hosts the own-profile pager with its tab strip and options menu. On view creation it builds the
 * adapter from the cached profile, attaches the titles and picks the starting page. It then
 * observes the profile cache, letting ProfileDataObserver add or drop the authenticated pages.
 * Page changes drive a shared visibility state and cancel keyword-alert notifications.
 */
package app.main.navigation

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
import androidx.viewpager2.widget.ViewPager2
import app.refresh
import app.configureViewPager
import app.feed.model.CurrentUser
import app.image.binding.AppInstanceInfoCache
import app.inject
import app.ixdetix.Analytics
import app.navigation.Visibility
import app.navigation.VisibilityViewModel
import app.navigation2.AppNavigator
import app.notifications.work.CancelNotificationScheduler
import app.setupTabLayout
import app.ui.recycler.PageSelectionListener
import app.ui.recycler.PagerHost
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tippingcanoe.mydealz.R
import javax.inject.Inject

class UserProfileFragment : Fragment(R.layout.fragment_authenticated_user_profile_viewpager2), PageSelectionListener, PagerHost {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var appInstanceInfoCache: AppInstanceInfoCache

    @Inject
    lateinit var activityBridge: AppNavigator

    @Inject
    lateinit var cancelAndroidNotificationScheduler: CancelNotificationScheduler

    /**
     * Shared with the host activity and created lazily, so viewModelFactory must be injected
     * before the first access.
     */
    private val viewModel: VisibilityViewModel by activityViewModels {
        viewModelFactory
    }

    /**
     * Public so ProfileDataObserver can change its tabs and rebuild the tab mediator.
     */
    lateinit var adapter: UserProfilePagerAdapter

    override lateinit var viewPager: ViewPager2

    lateinit var tabLayout: TabLayout

    override fun attachFragmentManager(pagerFragmentManager: FragmentManager): Unit =
        refresh(pagerFragmentManager)

    override fun onPageSelected(position: Int) {
        viewPager.currentItem = position
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so every injected field is set before later
        // callbacks use it.
        inject()
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        inflater.inflate(R.menu.fragment_profile, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val userId = appInstanceInfoCache.userProfileData.value?.userId()
        return when {
            // Settings opens only when the cached profile has a user id; otherwise returning false
            // leaves the item to other handlers.
            item.itemId == R.id.menu_profile_settings && userId != null -> {
                Analytics.logEvent(requireContext(), "open_settings_account", null)
                activityBridge.openPost(requireActivity(), userId)
                true
            }
            else -> false
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.menu_profile_settings)?.let {
            // The item is visible only for an Authenticated profile; ProfileDataObserver calls
            // invalidateOptionsMenu, so this is rechecked after each change.
            it.isVisible = appInstanceInfoCache.userProfileData.value is CurrentUser.Authenticated
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewPager = view.findViewById(R.id.pager)
        viewPager.configureViewPager()
        tabLayout = checkNotNull(view.findViewById<TabLayout>(R.id.tab_layout)) {
            "No tab_layout found !"
        }
        tabLayout.setupTabLayout(
            fragmentManager = childFragmentManager,
            viewPager = viewPager
        )

        adapter = UserProfilePagerAdapter(
            this,
            appInstanceInfoCache.userProfileData.value?.userId(),
        )
        viewPager.adapter = adapter

        val tabTitles = resources.getStringArray(R.array.tab_titles_user_profile_authenticated)
        TabLayoutMediator(tabLayout, viewPager, false, ProfileTabTitleBinder(tabTitles)).attach()

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Any page but the first posts HIDE; the first page, the keyword-alert feed,
                // instead cancels keyword_alert notifications.
                if (position != 0) {
                    viewModel.post(Visibility.HIDE)
                } else {
                    cancelAndroidNotificationScheduler.enqueueCancelNotification("keyword_alert")
                }
            }
        })

        // This runs only on a fresh start; after recreation the pager keeps its restored page.
        // Example: an argument of 3 opens page 3 without animation, while a missing argument or
        // bundle gives 0. ViewPager2 clamps an index past the last page.
        if (savedInstanceState == null) {
            val initialTab = arguments?.getInt(INITIAL_TAB_ARG, INITIAL_TAB) ?: INITIAL_TAB
            viewPager.setCurrentItem(initialTab, false)
        }

        // Bound to the view lifecycle, so the observer stops when the view is destroyed and a new
        // one is made for each view.
        appInstanceInfoCache.userProfileData.observe(viewLifecycleOwner, ProfileDataObserver<Any?>(this))
    }

    companion object {
        private const val INITIAL_TAB = 0
        const val INITIAL_TAB_ARG = "arg:selected_tab"
    }
}
