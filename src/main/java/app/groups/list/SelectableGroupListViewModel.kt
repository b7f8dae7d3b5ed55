/*
 * Loads the selectable groups for a `GroupSection` and turns each emission of
 * `GetDefaultGroupList` into a `GroupListState` published through `viewState`. `showGroups` first
 * sets `Loading`, cancels any earlier load and collects the flow on the IO dispatcher. `reduce`
 * maps each `Loadable` to a new state, or to null to leave the current one showing. One-off events
 * go through the single-delivery `command`: a picked group and snackbar errors that arrive after
 * content is already on screen.
 */
package app.groups.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.dispatch.AnalyticsEventSender
import app.dispatch.DispatcherProvider
import app.groups.list.GroupListState.Empty
import app.groups.list.GroupListState.Error
import app.groups.list.GroupListState.Loaded
import app.groups.list.GroupListState.Loading
import group.list.adapter.SelectableGroupDisplayModel
import app.livedata.SingleLiveEvent
import app.model.Failure
import app.model.group.GetDefaultGroupList
import app.model.group.Group
import app.model.group.GroupSection
import app.navigation.Command.ShowSnackbar
import app.paging.Failure as Failed
import app.paging.LoadState
import app.paging.Loadable
import app.paging.Result
import app.paging.Success
import app.presentation.adapter.IdProvider
import app.toTextModel
import app.ui.display.ImageTransformation.CropSquircle
import app.ui.display.ImageUrl
import app.ui.display.QuantityString
import app.ui.display.SnackbarDisplayModel
import app.ui.display.StringResource
import app.ui.viewmodel.BaseViewModel
import com.tippingcanoe.mydealz.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext

class SelectableGroupListViewModel(
    coroutineDispatcherProvider: DispatcherProvider,
    private val getDefaultGroupList: GetDefaultGroupList,
    val analyticsDispatcher: AnalyticsEventSender,
    private val uniqueIdProvider: IdProvider
) : BaseViewModel(coroutineDispatcherProvider) {

    /**
     * Holds the running collection, so a later `showGroups` call can cancel it before two flows
     * post interleaved states.
     */
    private var job: Job? = null

    private val _viewState = MutableLiveData<GroupListState>()
    val viewState: LiveData<GroupListState> = _viewState

    private val mutableCommand = SingleLiveEvent<GroupEvent>()
    val command: LiveData<GroupEvent> = mutableCommand

    /**
     * `reduce` returns null whenever the emission should not change the visible state. Examples
     * are an empty result still loading, any failure not yet in `LOADED` state, or a failure after
     * groups are already shown.
     */
    private suspend fun reduce(
        section: GroupSection,
        groupId: Long?,
        state: GroupListState,
        loadable: Loadable<Result<List<Group>, Failure>>
    ): GroupListState? = when (val result = loadable.data) {
        is Success -> {
            // Non-empty data is shown even if the load state is not final yet, so partial results
            // replace the loading skeleton.
            if (result.value.isNotEmpty()) {
                // First convert all groups to display models
                val groups = result.value
                    .map {
                        SelectableGroupDisplayModel(
                            id = uniqueIdProvider.getIdFor(it.id, SelectableGroupDisplayModel::class),
                            image = ImageUrl(it.imageUrl, CropSquircle(R.dimen.image_corner_radius_6dp), R.drawable.placeholder_group_squircle_40dp),
                            name = it.name.toTextModel(),
                            threadCount = when {
                                // `DEALS` is checked first, so a group in both sections gets the
                                // deal-count label. A group in neither section gets no count.
                                it.sections.contains(GroupSection.DEALS) -> QuantityString(R.plurals.group_deal_thread_count, it.threadCount)
                                it.sections.contains(GroupSection.DISCUSSIONS) -> QuantityString(R.plurals.group_discussion_thread_count, it.threadCount)
                                else -> null
                            },
                            groupId = it.id,
                            selected = false,
                            dataHolder = SelectableGroupDisplayModel.DataHolder(it.id, it.name.toTextModel())
                        )
                    }
                    // Now mark the display model of the current group as selected
                    .fold(Pair(mutableListOf<SelectableGroupDisplayModel>(), true)) { (groups, selected), group ->
                        if (groupId != null && group.groupId == groupId) {
                            // The accumulator list is mutated and passed on. The Boolean stays
                            // true until the group matching `groupId` is found. For example, with
                            // `groupId` 7 and groups 3 and 7, the result is [3, 7 selected] and
                            // false.
                            val newList = groups
                            newList.add(group.copy(selected = true))

                            Pair(newList, false)
                        } else {
                            val newList = groups
                            newList.add(group)

                            Pair(newList, selected)
                        }
                    }
                    // For discussions, prepend the default group, selected unless another group is
                    .let { (groups, allUnselected) ->
                        when (section) {
                            // Discussions get the placeholder at index 0. It is selected when
                            // `groupId` is null or no group matched. For example, `groupId` 99
                            // with groups 3 and 7 gives a selected placeholder followed by 3 and 7
                            // unselected.
                            GroupSection.DISCUSSIONS -> groups
                                .toMutableList()
                                .apply {
                                    add(
                                        index = 0,
                                        element = if (groupId != null && !allUnselected) {
                                            SelectableGroupDisplayModel.placeholder
                                        } else {
                                            SelectableGroupDisplayModel.placeholder.copy(selected = true)
                                        }
                                    )
                                }
                            else -> groups
                        }
                    }

                Loaded(groups)
            } else {
                // An empty list counts as `Empty` only once loading has finished. Otherwise the
                // current state, usually `Loading`, stays.
                if (loadable.state == LoadState.LOADED) {
                    Empty
                } else {
                    null
                }
            }
        }

        is Failed -> {
            when {
                loadable.state == LoadState.LOADED -> {
                    // A failure replaces the screen only if no groups are shown yet. With groups
                    // already loaded, the list stays and the error appears as a snackbar.
                    if (state !is Loaded) {
                        // An `UnknownFailure` gets the network-error title, and every other
                        // failure gets the generic one. Retry reruns `showGroups` with the same
                        // section and `groupId`, which restarts from `Loading`.
                        Error(
                            title = if (result.value is Failure.UnknownFailure) {
                                StringResource(R.string.empty_title_network_error)
                            } else {
                                StringResource(R.string.empty_title_error)
                            },
                            subtitle = result.value.toTextModel(),
                            onClicked = {
                                showGroups(section, groupId)
                            }
                        )
                    } else {
                        val snackbarDisplayModel = SnackbarDisplayModel(result.value.toTextModel(), 0)
                        // `reduce` runs on the IO dispatcher, and setting a LiveData `value` must
                        // happen on the main thread.
                        withContext(coroutineDispatcherProvider.mainDispatcher) {
                            mutableCommand.value = GroupEvent.Global(
                                ShowSnackbar(
                                    snackbarDisplayModel
                                )
                            )
                        }

                        // Returning null keeps the loaded list visible under the snackbar.
                        null
                    }
                }
                else -> null
            }
        }
    }

    /**
     * Hands the picked group to the sheet, which passes it back to its caller.
     */
    fun onGroupClicked(dataHolder: SelectableGroupDisplayModel.DataHolder) {
        // Called from the UI, so the value is set directly on the main thread.
        mutableCommand.value = GroupEvent.SelectGroup(dataHolder)
    }

    fun showGroups(section: GroupSection, groupId: Long?) {
        // set state to loading
        _viewState.value = Loading

        // Cancelling first stops an earlier section or `groupId` load from overwriting the new
        // result.
        job?.cancel()
        job = launch(coroutineDispatcherProvider.ioDispatcher) {
            getDefaultGroupList(section)
                .collect {
                    // Non-null because `Loading` is set synchronously above before the coroutine
                    // starts.
                    val currentState = _viewState.value!!
                    reduce(section, groupId, currentState, it)?.also {
                        // `postValue` is used because this runs on the IO dispatcher.
                        _viewState.postValue(it)
                    }
                }
        }
    }
}
