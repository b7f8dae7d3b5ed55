/*
 * Turns a stream of group-list load results into screen states and one-off events. showGroups
 * starts a coroutine that collects the default group list for a section. Each emission goes, with
 * the current state, to reduce. A non-null result is posted to viewState, while null leaves the
 * state unchanged. A failure that finishes while content is shown is sent through commands as a
 * snackbar instead of replacing the list.
 */
package app.groups.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.dispatch.AnalyticsEventSender
import app.dispatch.DispatcherProvider
import group.list.adapter.GroupDisplayModel
import app.livedata.SingleLiveEvent
import app.model.Failure as ModelFailure
import app.model.group.GetDefaultGroupList
import app.model.group.Group
import app.model.group.GroupSection
import app.navigation.Command.ShowSnackbar
import app.paging.Failure
import app.paging.LoadState
import app.paging.Loadable
import app.paging.Result
import app.paging.Success
import app.presentation.adapter.IdProvider
import app.ui.display.ImageTransformation
import app.ui.display.ImageUrl
import app.ui.display.QuantityString
import app.ui.display.SnackbarDisplayModel
import app.ui.display.StringResource
import app.toTextModel
import app.ui.viewmodel.BaseViewModel
import com.tippingcanoe.mydealz.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext

class GroupListViewModel(
    coroutineDispatcherProvider: DispatcherProvider,
    private val getDefaultGroupList: GetDefaultGroupList,
    val analyticsTracker: AnalyticsEventSender,
    private val uniqueIdProvider: IdProvider
) : BaseViewModel(coroutineDispatcherProvider) {
    private val _viewState = MutableLiveData<ViewState>()
    val viewState: LiveData<ViewState> = _viewState

    private val commandEvents = SingleLiveEvent<GroupEvent>()
    val commands: LiveData<GroupEvent> = commandEvents

    /**
     * Holds the collection started by the latest showGroups call; it is cancelled before a new one
     * starts so an older collection stops feeding viewState.
     */
    private var loadJob: Job? = null

    /**
     * Returns the state to show, or null to keep the current one. Example: a Success with an empty
     * list before the load state is LOADED gives null, so Loading stays visible; the same empty
     * list with LOADED gives Empty.
     */
    suspend fun reduce(
        section: GroupSection,
        currentState: ViewState,
        loadable: Loadable<Result<List<Group>, ModelFailure>>
    ): ViewState? {

        return when (val data = loadable.data) {
            is Success -> when {
                data.value.isNotEmpty() -> {
                    val groups = data.value.map { group ->
                        GroupDisplayModel(
                            id = uniqueIdProvider.getIdFor(group.id, GroupDisplayModel::class),
                            image = ImageUrl(
                                url = group.imageUrl,
                                transformation = ImageTransformation.CropSquircle(R.dimen.image_corner_radius_6dp),
                                placeholder = R.drawable.placeholder_group_squircle_40dp
                            ),
                            name = group.name.toTextModel(),
                            threadCount = when {
                                // DEALS is checked first, so a group in both sections gets the
                                // deal-count plural; a group in neither gets no count.
                                GroupSection.DEALS in group.sections ->
                                    QuantityString(R.plurals.group_deal_thread_count, group.threadCount)
                                GroupSection.DISCUSSIONS in group.sections ->
                                    QuantityString(R.plurals.group_discussion_thread_count, group.threadCount)
                                else -> null
                            },
                            groupId = group.id,
                            dataHolder = GroupDisplayModel.DataHolder(group.id, group.name.toTextModel())
                        )
                    }
                    // For the discussions section a placeholder is inserted at index 0, so three
                    // groups become four items.
                    ViewState.Content(
                        if (section == GroupSection.DISCUSSIONS)
                            groups.toMutableList().apply { add(0, GroupDisplayModel.placeholder) }
                        else
                            groups
                    )
                }
                loadable.state == LoadState.LOADED -> {
                    ViewState.Empty
                }
                else -> {
                    null
                }
            }
            is Failure -> when {
                // Failures before the load finishes are ignored; a finished failure becomes Error
                // unless content is already shown.
                loadable.state == LoadState.LOADED -> when (currentState) {
                    is ViewState.Content -> {
                        // Keep the shown content and report the failure as a snackbar.
                        val snackbar = SnackbarDisplayModel(
                            text = data.value.toTextModel(),
                            duration = 0
                        )
                        // LiveData.value must be set on the main thread, and reduce runs on the IO
                        // dispatcher when called from showGroups.
                        withContext(coroutineDispatcherProvider.mainDispatcher) {
                            commandEvents.value =
                                GroupEvent.Global(
                                    ShowSnackbar(snackbar)
                                )
                        }
                        null
                    }
                    else -> {
                        // UnknownFailure gets the network-error title; retrying restarts the whole
                        // load for the same section through showGroups.
                        ViewState.Error(
                            title = when (data.value) {
                                is ModelFailure.UnknownFailure ->
                                    StringResource(R.string.empty_title_network_error)
                                else -> StringResource(R.string.empty_title_error)
                            },
                            subtitle = data.value.toTextModel(),
                            onClicked = { showGroups(section) }
                        )
                    }
                }
                else -> {
                    null
                }
            }
        }
    }

    fun showGroups(section: GroupSection) {
        // Set synchronously, so the caller must be on the main thread; this also gives reduce a
        // non-null currentState when the collection starts.
        _viewState.value = ViewState.Loading

        loadJob?.cancel()
        // Collection runs on the IO dispatcher, so results are delivered with postValue rather
        // than by setting value.
        loadJob = launch(coroutineDispatcherProvider.ioDispatcher) {
            getDefaultGroupList(section).collect {
                when (val state = reduce(section, _viewState.value!!, it)) {
                    null -> Unit
                    else -> _viewState.postValue(state)
                }
            }
        }
    }
}
