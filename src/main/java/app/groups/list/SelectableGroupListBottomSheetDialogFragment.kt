/*
 * Shows a bottom sheet that lists the groups of one section and hands the chosen group back to the
 * caller as a fragment result before closing. Dependencies are injected in onAttach. onViewCreated
 * builds an adapter that picks a delegate by item class, then observes the activity-scoped view
 * model's command and state streams. It also parses the section argument and asks the model to
 * load groups. State changes replace the adapter's list, and a SelectGroup command posts the group
 * id and name, then dismisses. onResume reports a screen view named after the section.
 */
package app.groups.list

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.analytics.event2.TrackingEvent
import group.list.adapter.SelectableGroupAdapterDelegate
import group.list.adapter.SelectableGroupDisplayModel
import app.image.binding.InstanceViewBinder.ViewBinderFactory
import app.inject
import app.menu.RecyclerSheetDialogFragment
import app.model.group.GroupSection
import app.navigation.CommandHandler.CommandHandlerFactory
import app.onboarding.model.EmptyViewState.CustomEmptyState
import app.onboarding.model.EmptyViewState.EmptyContentState
import app.onboarding.model.EmptyViewState.ErrorEmptyState
import app.onboarding.model.EmptyViewState.LoadingEmptyState
import app.presentation.adapter.DelegatingListAdapter
import app.presentation.adapter.delegate.AdapterDelegateMap
import app.presentation.adapter.delegate.EmptyViewDelegate.EmptyViewDelegateFactory
import app.onboarding.model.ListItem
import app.resolveText as resolve
import com.bumptech.glide.Glide
import javax.inject.Inject

class SelectableGroupListBottomSheetDialogFragment : RecyclerSheetDialogFragment() {
    @Inject
    lateinit var imageModelLoaderFactory: ViewBinderFactory
    @Inject
    lateinit var adapterFactory: DelegatingListAdapter.Builder<ListItem>
    @Inject
    lateinit var emptyViewAdapterDelegateFactory: EmptyViewDelegateFactory
    @Inject
    lateinit var selectableGroupAdapterDelegateFactory: SelectableGroupAdapterDelegate.Companion
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var globalCommandHandlerFactory: CommandHandlerFactory

    /**
     * Assigned in onViewCreated and read in onResume, which the fragment lifecycle runs
     * afterwards; reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var section: GroupSection

    /**
     * Scoped to the hosting activity, so the model and its state outlive this sheet and are shared
     * with other users of the same class in that activity.
     */
    val viewModel: SelectableGroupListViewModel by activityViewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so viewModelFactory and the other fields are set
        // before any later lifecycle step reads them.
        inject(this)
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()

        // Used as an expression, this when must cover every GroupSection value, so adding a
        // section requires a screen name here before the code compiles.
        when (section) {
            GroupSection.DISCUSSIONS -> "discussions_groups_listing"
            GroupSection.DEALS -> "deals_groups_listing"
        }.let {
            viewModel.analyticsDispatcher.sendAnalyticsEvent(
                TrackingEvent.NamedEvent.ScreenViewEvent(it)
            )
        }
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One request manager tied to this fragment feeds the image binders of both delegates.
        val requestManager = Glide.with(this)

        val selectableGroupAdapterDelegate = selectableGroupAdapterDelegateFactory
            .create(imageModelLoaderFactory.create(requestManager), viewModel::onGroupClicked)
        // A single empty view delegate serves every empty state type
        val emptyViewAdapterDelegate = emptyViewAdapterDelegateFactory
            .create(imageModelLoaderFactory.create(requestManager))

        // Items are routed to a delegate by their Kotlin class: the four empty-state classes share
        // one delegate, and only SelectableGroupDisplayModel gets the group row delegate.
        val adapterDelegates = AdapterDelegateMap(
            mapOf(
                LoadingEmptyState::class to emptyViewAdapterDelegate,
                EmptyContentState::class to emptyViewAdapterDelegate,
                ErrorEmptyState::class to emptyViewAdapterDelegate,
                CustomEmptyState::class to emptyViewAdapterDelegate,
                SelectableGroupDisplayModel::class to selectableGroupAdapterDelegate
            )
        )
        val adapter = adapterFactory.build(adapterDelegates)

        recyclerView.adapter = adapter
        delegate.restorePosition()

        val commandHandler = globalCommandHandlerFactory.create(
            activity = requireActivity(),
            parentFragmentManager = parentFragmentManager,
            viewLifecycleOwner = viewLifecycleOwner,
            view = this.view
        )

        // Bound to the view lifecycle, so events stop arriving once the view is destroyed;
        // ExploreGroup is deliberately a no-op here.
        viewModel.command.observe(viewLifecycleOwner) { event ->
            when (event) {
                is GroupEvent.Global -> commandHandler.execute(event.command)
                is GroupEvent.ExploreGroup -> Unit
                is GroupEvent.SelectGroup -> {
                    // The name is resolved to a plain String with the current context, because the
                    // result bundle carries text rather than the unresolved value.
                    val (groupId, groupName) = event.dataHolder.run { groupId to name.resolve(requireContext()) }

                    // A listener registered on parentFragmentManager under FRAGMENT_REQUEST_KEY
                    // receives this bundle; the dismiss after it closes the sheet only once the
                    // result is posted.
                    parentFragmentManager.setFragmentResult(FRAGMENT_REQUEST_KEY, bundleOf(
                        RESULT_KEY_GROUP_ID to groupId,
                        RESULT_KEY_GROUP_NAME to groupName
                    ))

                    dismiss()
                }
            }
        }

        viewModel.viewState.observe(viewLifecycleOwner, StateObserver(adapter))

        // A missing argument throws IllegalStateException, and a string that matches no
        // GroupSection.value throws IllegalArgumentException.
        section = requireArguments().getString(ARG_SECTION_VALUE)
            ?.let { stringValue ->
                GroupSection.values().firstOrNull { it.value == stringValue }
                    ?: throw IllegalArgumentException(
                        "Could not find Section with value $stringValue"
                    )
            } ?: throw IllegalStateException("Missing argument: $ARG_SECTION_VALUE")

        // Loads on first creation, or when the activity-scoped model holds no state yet; otherwise
        // the model still holds the list.
        if (savedInstanceState == null || viewModel.viewState.value == null) {
            // When no selected id was passed, getLong returns the -1L default and takeIf turns it
            // into null. An explicit id of -1 is therefore treated the same as no selection.
            viewModel.showGroups(
                section = section,
                groupId = arguments?.getLong(ARG_SELECTED_GROUP_ID, -1L)?.takeIf { it != -1L }
            )
        }
    }

    override fun showsDividers(): Boolean {
        return false
    }

    /**
     * Casts each emitted state to GroupListState and submits its items, so the adapter always
     * shows the model's latest list.
     */
    private class StateObserver<T>(private val adapter: DelegatingListAdapter<ListItem>) : Observer<T> {
        override fun onChanged(state: T) {
            adapter.submitList((state as GroupListState).items)
        }
    }

    companion object {
        /**
         * The RESULT_KEY constants name the bundle entries sent under this request key; the ARG
         * constants name the arguments read in onViewCreated.
         */
        const val FRAGMENT_REQUEST_KEY = "request_key:SelectableGroupListBottomSheetDialogFragment"
        const val RESULT_KEY_GROUP_ID = "result_key:group_id"
        const val RESULT_KEY_GROUP_NAME = "result_key:group_name"
        const val ARG_SECTION_VALUE = "arg:section_value"
        const val ARG_SELECTED_GROUP_ID = "arg:selected_group_id"
    }
}
