/*
 * This function object forwards a detailed item's data, as received, to the view model's
 * onBookmarkButtonClicked, holding only the view model reference.
 */
package app.threadlist

import app.thread.display.ThreadListItem

private class BookmarkClickFunctionC(private val viewModel: ThreadListViewModel) :
    (ThreadListItem.DetailedItem.DetailedItemBase.DetailedItemData) -> Unit {

    override fun invoke(detailedItemData: ThreadListItem.DetailedItem.DetailedItemBase.DetailedItemData) {
        viewModel.onBookmarkButtonClicked(detailedItemData)
    }
}
