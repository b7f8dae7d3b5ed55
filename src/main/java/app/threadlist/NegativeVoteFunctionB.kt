package app.threadlist

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel

/**
 * Negative-vote tap on a deal; forwards the deal holder to the view model.
 */
private class NegativeVoteFunctionB(private val viewModel: ThreadListViewModel) :
    (ThreadDisplayModel.Deal.Base.DataHolder) -> Unit {

    override fun invoke(detailedItemData: ThreadDisplayModel.Deal.Base.DataHolder) {
        viewModel.onNegativeVoteButtonClicked(detailedItemData)
    }
}
