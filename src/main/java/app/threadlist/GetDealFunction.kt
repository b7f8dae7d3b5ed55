/*
 * Sends a get-deal button press on a detailed item, with that item's data, to the view model.
 */
package app.threadlist

import app.thread.display.ThreadListItem

class GetDealFunction(private val viewModel: ThreadListViewModel) : (ThreadListItem.DetailedItem.DetailedItemBase.DetailedItemData) -> Unit {

    override fun invoke(itemData: ThreadListItem.DetailedItem.DetailedItemBase.DetailedItemData) {
        viewModel.onGetDealButtonClicked(itemData)
    }
}
