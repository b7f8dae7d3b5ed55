/*
 * Shows one section's groups in a RecyclerView and turns events from an activity-scoped view model
 * into navigation. Dependencies are injected in onAttach. onActivityCreated then builds an adapter
 * that routes rows by item class, observes commands and view state, reads the section argument and
 * requests groups. Group clicks go to the view model. Explore events then open a deals or
 * discussions group depending on the section. onResume reports a screen view named after the same
 * section.
 */
package app.groups.list

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.analytics.event2.TrackingEvent
import group.list.adapter.GroupAdapterDelegate
import group.list.adapter.GroupDisplayModel
import app.image.ImageLoader
import app.imageTextLeftPlaceholder
import app.inject
import app.model.group.GroupSection
import app.navigation2.CommentNavigator
import app.navigation.CommandHandlerFactory
import app.presentation.adapter.DelegatingListAdapter
import app.presentation.adapter.delegate.AdapterDelegateMap
import app.presentation.adapter.delegate.EmptyViewDelegate
import app.onboarding.model.EmptyViewState
import app.onboarding.model.ListItem
import app.ui.recycler.RecyclerFragment
import com.bumptech.glide.Glide
import javax.inject.Inject

class GroupListFragment : RecyclerFragment() {

  @Inject
  lateinit var groupListBridge: CommentNavigator

  @Inject
  lateinit var imageModelLoaderFactory: ImageLoader.ViewBinderFactory

  @Inject
  lateinit var adapterFactory: DelegatingListAdapter.Builder<ListItem>

  @Inject
  lateinit var emptyViewAdapterDelegateFactory: EmptyViewDelegate.EmptyViewDelegateFactory

  @Inject
  lateinit var groupAdapterDelegateFactory: GroupAdapterDelegate.Companion

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  @Inject
  lateinit var globalCommandHandlerFactory: CommandHandlerFactory

  // Shared with the hosting activity
  private val viewModel by activityViewModels<GroupListViewModel> { viewModelFactory }

  /**
   * Set from the arg:section_value argument in onActivityCreated and read by the command observer
   * and onResume, which throw if it was never set.
   */
  private lateinit var section: GroupSection

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach so the fields are set before any later lifecycle step
    // uses them.
    inject()
    super.onAttach(context)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    val glide = Glide.with(this)
    val imageModelLoader = imageModelLoaderFactory.create(glide)
    val groupAdapterDelegate = groupAdapterDelegateFactory.create(
        imageLoader = imageModelLoader,
        onClicked = viewModel::onGroupClicked
    )

    // A second loader from the same Glide request manager, so each delegate has its own.
    val emptyViewModelLoader = imageModelLoaderFactory.create(glide)
    val emptyViewDelegate = emptyViewAdapterDelegateFactory.create(
        imageModelLoader = emptyViewModelLoader
    )

    // Rows are routed by item class: all four EmptyViewState variants share one delegate, and
    // GroupDisplayModel items go to the group delegate.
    val adapter = adapterFactory.create(AdapterDelegateMap(mapOf(
        EmptyViewState.LoadingEmptyState::class to emptyViewDelegate,
        EmptyViewState.EmptyContentState::class to emptyViewDelegate,
        EmptyViewState.ErrorEmptyState::class to emptyViewDelegate,
        EmptyViewState.CustomEmptyState::class to emptyViewDelegate,
        GroupDisplayModel::class to groupAdapterDelegate
    )))
    recyclerView.adapter = adapter
    reload()

    val globalCommandHandler = globalCommandHandlerFactory.create(requireActivity(), parentFragmentManager, viewLifecycleOwner, view)

    viewModel.commands.observe(viewLifecycleOwner, Observer {
      // The trailing let makes this when an expression, so the compiler requires every GroupEvent
      // subtype to be handled; SelectGroup is ignored here.
      when (it) {
        is GroupEvent.ExploreGroup -> {
          // DEALS opens by group id only; DISCUSSIONS also passes a placeholder built from the
          // group's placeholder for the current context.
          when (section) {
            GroupSection.DEALS -> groupListBridge.openDealsGroup(requireActivity(), it.dataHolder.groupId)
            GroupSection.DISCUSSIONS -> {
              val placeholder = it.dataHolder.placeholder.imageTextLeftPlaceholder(requireContext())
              groupListBridge.openDiscussionsGroup(
                  requireActivity(),
                  it.dataHolder.groupId,
                  placeholder
              )
            }
          }
        }
        is GroupEvent.Global -> globalCommandHandler.execute(it.command)
        is GroupEvent.SelectGroup -> Unit
      }.let { }
    })

    viewModel.viewState.observe(viewLifecycleOwner, StateObserver(adapter))

    // The section comes only from fragment arguments; a missing value fails fast.
    val sectionValue = requireArguments().getString("arg:section_value")
        ?: throw IllegalStateException("Missing argument: arg:section_value")

    // Matches on each enum entry's value field, not its name; a string matching no entry throws.
    section = GroupSection.values().find { it.value == sectionValue }
        ?: throw IllegalArgumentException("Could not find Section with value $sectionValue")

    // The view model is activity-scoped and keeps its state across recreation, so groups are
    // requested on first creation or when the view model holds no state yet.
    if (savedInstanceState == null || viewModel.viewState.value == null) {
      viewModel.showGroups(section)
    }
  }

  override fun onResume() {
    super.onResume()

    // Sent on every resume, so returning to this screen logs another view.
    viewModel.analyticsTracker.sendAnalyticsEvent(TrackingEvent.NamedEvent.ScreenViewEvent(
        when (section) {
          GroupSection.DEALS -> "deals_groups_listing"
          GroupSection.DISCUSSIONS -> "discussions_groups_listing"
        }
    ))
  }

  /**
   * Every ViewState variant carries items, and all are submitted unchanged; the items themselves
   * decide, through the delegate map, whether loading, empty, error or group rows appear.
   */
  private class StateObserver(private val adapter: DelegatingListAdapter<ListItem>) : Observer<ViewState> {
    override fun onChanged(t: ViewState) {
      when (t) {
        is ViewState.Loading,
        is ViewState.Content,
        is ViewState.Empty,
        is ViewState.Error -> adapter.submitList(t.items)
      }.let { }
    }
  }
}
