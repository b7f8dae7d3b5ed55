/*
 * Hosts a ViewPager2 of public profile pages for the user id read from arguments. Tab titles from
 * a string array are bound to the activity's tab layout. registerPagerHost runs before
 * super.onAttach. The pager's fragment manager and page changes arrive through the PagerHost and
 * PageSelectionListener callbacks. A change of user is pushed as an update request to the
 * activity-scoped SelectionViewModel.
 */
package app.main.navigation

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.header.TabLayoutActivity
import app.navigation.SelectionViewModel
import app.ui.display.UpdateRequest
import app.ui.recycler.PageSelectionListener
import app.ui.recycler.PagerHost
import app.refresh as bindPagerFragmentManager
import app.configureViewPager
import app.setupTabLayout
import app.inject as registerPagerHost
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tippingcanoe.mydealz.R
import javax.inject.Inject

class UserProfilePagerFragment : Fragment(R.layout.fragment_viewpager2), PageSelectionListener,
  PagerHost {

  /**
   * Shared with other fragments of the same activity and created lazily, so viewModelFactory must
   * be injected before first access.
   */
  private val viewModel by activityViewModels<SelectionViewModel> { viewModelFactory }
  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  override lateinit var viewPager: ViewPager2
  private lateinit var pagerAdapter: PublicProfilePagerAdapter

  fun setSelectedUserId(userId: Long) {
    // We use -1 to signify that there is no user selection made.
    val user = if (userId == -1L) null else userId
    viewModel.events.value = UpdateRequest.UpdateUser(user)
  }

  override fun attachFragmentManager(pagerFragmentManager: FragmentManager) {
    bindPagerFragmentManager(pagerFragmentManager)
  }

  override fun onPageSelected(position: Int) {
    viewPager.currentItem = position
  }

  override fun onAttach(context: Context) {
    registerPagerHost(this)
    super.onAttach(context)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Throws if arguments are null. A bundle without the key yields 0.
    val userId = arguments?.getLong("arg:user_id")!!
    val tabTitles = resources.getStringArray(R.array.tab_titles_user_profile)
    pagerAdapter = PublicProfilePagerAdapter(this, userId)
    viewPager = view.findViewById(R.id.pager)

    viewPager.adapter = pagerAdapter
    viewPager.configureViewPager()

    (activity as TabLayoutActivity?)?.tabLayout
      ?.let { tabLayout ->
        TabLayoutMediator(tabLayout, viewPager, false, TabTitleConfigurator(tabTitles)).attach()
        tabLayout.setupTabLayout(childFragmentManager, viewPager)

        // Applied only on first creation, so a recreated view is not reset to the argument's tab.
        if (savedInstanceState == null) {
          val selectedTabIndex = arguments?.getInt("arg:selected_tab", 0) ?: 0
          viewPager.setCurrentItem(selectedTabIndex, false)
        }
      } ?: throw IllegalStateException("No tab_layout found in parent activity!")
  }

  /**
   * Titles are indexed by page position, so the array needs at least as many entries as the pager
   * has pages, or onConfigureTab throws.
   */
  private class TabTitleConfigurator(
    private val titles: Array<String>
  ) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
      tab.text = titles[position]
    }
  }
}
