/*
 * The events that can change a thread list: a refreshed load result, a reached footer with its
 * state, invalid data carrying an error message, and the position of a removed item.
 */
package app.threadlist

import app.exploration.ListItemSource
import app.model.Failure
import app.onboarding.model.FooterState
import app.paging.Loadable
import app.paging.Result
import app.ui.display.TextModel

sealed class ThreadListState {

    data class ListRefreshed(
        val threadListLoadable: Loadable<Result<List<ListItemSource>, Failure>>
    ) : ThreadListState()

    data class FooterReached(val footerDisplayModel: FooterState) : ThreadListState()

    data class InvalidData(val errorMessage: TextModel) : ThreadListState()

    data class ItemRemoved(val position: Int) : ThreadListState()

}
