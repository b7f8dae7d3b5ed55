/*
 * Shows a list of deal groups in a recycler. On view creation it builds an adapter that sends the
 * four empty-view states to one shared empty-view delegate and group rows to a group delegate. It
 * then observes the activity-scoped GroupListViewModel and submits each emitted item list. refresh
 * asks the view model for the DEALS section, and tapping a row that has a group id starts
 * GroupDealsActivity. The injected fields are set in onAttach, before onViewCreated uses them.
 */
package com.app.deals.android.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.groups.list.GroupListViewModel
import app.image.binding.InstanceViewBinder
import app.inject
import app.model.group.GroupSection
import app.onboarding.model.EmptyViewState
import app.onboarding.model.ListItem
import app.presentation.adapter.DelegatingListAdapter
import app.presentation.adapter.delegate.AdapterDelegateMap
import app.presentation.adapter.delegate.EmptyViewDelegate
import app.ui.recycler.RecyclerFragment
import com.bumptech.glide.Glide
import com.pelnono.apps.android.app.activity.GroupDealsActivity
import group.list.adapter.GroupAdapterDelegate
import group.list.adapter.GroupDisplayModel
import javax.inject.Inject

/**
 * The groups of the find-groups screen: the app's default deal group list (from the group
 * repository), each row opening that group's page.
 */
class PopularGroupsFragment : RecyclerFragment() {

    @Inject
    lateinit var imageModelLoaderFactory: InstanceViewBinder.ViewBinderFactory

    @Inject
    lateinit var adapterFactory: DelegatingListAdapter.Builder<ListItem>

    @Inject
    lateinit var emptyViewAdapterDelegateFactory: EmptyViewDelegate.EmptyViewDelegateFactory

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity, so fragments of that activity using GroupListViewModel share this
     * instance and its viewState. The lazy delegate first reads viewModelFactory on first access,
     * which comes after onAttach injected it.
     */
    private val viewModel by activityViewModels<GroupListViewModel> { viewModelFactory }

    override fun onAttach(context: Context) {
        // Injection precedes super.onAttach so the fields are set before any other callback reads
        // them.
        inject()
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val glide = Glide.with(this)
        // Both delegates get their own binder from the same Glide request manager, which is tied
        // to this fragment's lifecycle. The row click passes the group id on to openGroup.
        val groupAdapterDelegate = GroupAdapterDelegate.create(imageModelLoaderFactory.create(glide)) {
            openGroup(it.groupId)
        }
        val emptyViewDelegate = emptyViewAdapterDelegateFactory.create(imageModelLoaderFactory.create(glide))

        // Items are matched by their class, so each EmptyViewState subtype is listed on its own
        // even though all four go to the same delegate.
        val adapter = adapterFactory.build(AdapterDelegateMap(mapOf(
            EmptyViewState.LoadingEmptyState::class to emptyViewDelegate,
            EmptyViewState.EmptyContentState::class to emptyViewDelegate,
            EmptyViewState.ErrorEmptyState::class to emptyViewDelegate,
            EmptyViewState.CustomEmptyState::class to emptyViewDelegate,
            GroupDisplayModel::class to groupAdapterDelegate
        )))
        recyclerView.adapter = adapter
        reload()

        // Each new view state replaces the whole list. Observing with viewLifecycleOwner stops
        // updates once the view is destroyed, while the view model lives on.
        viewModel.viewState.observe(viewLifecycleOwner) { adapter.submitList(it.items) }

        // The view model is activity-scoped and keeps its list across recreation.
        refresh(savedInstanceState == null)
    }

    /**
     * Loads the groups again when forced, or when none were requested yet.
     */
    fun refresh(force: Boolean) {
        // After a rotation savedInstanceState is non-null, so force is false, and a list already
        // held in viewState is shown as it is instead of being loaded again.
        if (force || viewModel.viewState.value == null) {
            viewModel.showGroups(GroupSection.DEALS)
        }
    }

    private fun openGroup(groupId: Long?) {
        // A row without a group id does nothing when tapped.
        groupId ?: return
        startActivity(GroupDealsActivity.newIntent(requireContext(), groupId, 0, false))
    }
}
