package app.threadlist

import app.thread.display.ThreadDisplayModel

/**
 * Adapter callback that forwards a deal's positive-vote click to the view model.
 */
class PositiveVoteDealFunctionAlt(private val viewModel: ThreadListViewModel) : (ThreadDisplayModel.Deal.Base.DataHolder) -> Unit {

    override fun invoke(itemData: ThreadDisplayModel.Deal.Base.DataHolder) {
        viewModel.onPositiveVoteButtonClicked(itemData)
    }
}
