/*
 * Turns a bookmark press on a detailed thread item into a view model call that carries that item's
 * data.
 */
package app.threadlist

import app.thread.display.ThreadListItem

class BookmarkFunction(private val viewModel: ThreadListViewModel) : (ThreadListItem.DetailedItem.DetailedItemBase.DetailedItemData) -> Unit {

    override fun invoke(itemData: ThreadListItem.DetailedItem.DetailedItemBase.DetailedItemData) {
        viewModel.onBookmarkButtonClicked(itemData)
    }
}
