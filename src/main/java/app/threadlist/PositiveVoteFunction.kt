package app.threadlist

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel

/**
 * Positive-vote tap on a deal; the view model receives the deal holder.
 */
private class PositiveVoteFunction(private val viewModel: ThreadListViewModel) :
    (ThreadDisplayModel.Deal.Base.DataHolder) -> Unit {

    override fun invoke(detailedItemData: ThreadDisplayModel.Deal.Base.DataHolder) {
        viewModel.onPositiveVoteButtonClicked(detailedItemData)
    }
}
