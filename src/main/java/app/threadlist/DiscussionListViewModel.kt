package app.threadlist

import app.dispatch.DispatcherProvider
import app.thread.list.SaveDiscussionListCurrentGroupFilter
import app.ui.viewmodel.BaseViewModel

/**
 * The use case is public so SaveGroupFilterSuspend can reach it through this view model.
 */
class DiscussionListViewModel(
    coroutineDispatcherProvider: DispatcherProvider,
    val saveDiscussionListCurrentGroupFilter: SaveDiscussionListCurrentGroupFilter,
) : BaseViewModel(coroutineDispatcherProvider) {

    /** Saves the chosen group as the list's current filter, off the main thread. */
    fun saveGroupFilter(groupId: Long, groupName: String) = launch { SaveGroupFilterSuspend(this@DiscussionListViewModel, groupId, groupName)() }
}
