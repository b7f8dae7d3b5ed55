package app.threadlist

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel

/**
 * Negative-vote tap on a deal; the view model receives the deal holder.
 */
private class NegativeVoteFunction(private val viewModel: ThreadListViewModel) :
    (ThreadDisplayModel.Deal.Base.DataHolder) -> Unit {

    override fun invoke(detailedItemData: ThreadDisplayModel.Deal.Base.DataHolder) {
        viewModel.onNegativeVoteButtonClicked(detailedItemData)
    }
}
