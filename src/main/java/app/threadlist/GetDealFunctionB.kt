/*
 * This stateless callback hands the detailed item data it receives to the view model's
 * onGetDealButtonClicked, doing no work of its own.
 */
package app.threadlist

import app.thread.display.ThreadListItem

private class GetDealFunctionB(private val viewModel: ThreadListViewModel) :
    (ThreadListItem.DetailedItem.DetailedItemBase.DetailedItemData) -> Unit {

    override fun invoke(detailedItemData: ThreadListItem.DetailedItem.DetailedItemBase.DetailedItemData) {
        viewModel.onGetDealButtonClicked(detailedItemData)
    }
}
