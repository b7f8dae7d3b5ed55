package app.threadlist

import app.thread.display.ThreadDisplayModel

/**
 * Adapter callback that forwards a deal's negative-vote click to the view model.
 */
class NegativeVoteDealFunctionAlt(private val viewModel: ThreadListViewModel) : (ThreadDisplayModel.Deal.Base.DataHolder) -> Unit {

    override fun invoke(itemData: ThreadDisplayModel.Deal.Base.DataHolder) {
        viewModel.onNegativeVoteButtonClicked(itemData)
    }
}
