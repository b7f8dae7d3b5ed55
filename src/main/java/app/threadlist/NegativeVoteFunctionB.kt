/*
 * This stateless callback passes the detailed item data it receives straight to the view model's
 * onNegativeVoteButtonClicked, doing nothing else.
 */
package app.threadlist

import app.thread.display.ThreadListItem

private class NegativeVoteFunctionB(private val viewModel: ThreadListViewModel) :
    (ThreadListItem.DetailedItem.DetailedItemBase.DetailedItemData) -> Unit {

    override fun invoke(detailedItemData: ThreadListItem.DetailedItem.DetailedItemBase.DetailedItemData) {
        viewModel.onNegativeVoteButtonClicked(detailedItemData)
    }
}
