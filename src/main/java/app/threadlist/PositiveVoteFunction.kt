/*
 * This function object hands a detailed item's data, as received, to the view model's
 * positive-vote button handler, keeping no state of its own.
 */
package app.threadlist

import app.thread.display.ThreadListItem

private class PositiveVoteFunction(private val viewModel: ThreadListViewModel) :
    (ThreadListItem.DetailedItem.DetailedItemBase.DetailedItemData) -> Unit {

    override fun invoke(detailedItemData: ThreadListItem.DetailedItem.DetailedItemBase.DetailedItemData) {
        viewModel.onPositiveVoteButtonClicked(detailedItemData)
    }
}
