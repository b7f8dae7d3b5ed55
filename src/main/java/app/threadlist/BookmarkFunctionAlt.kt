/*
 * Forwards a bookmark press on a summary item, with the item's data, to the view model.
 */
package app.threadlist

import app.thread.display.ThreadListItem.SummaryItem.SummaryItemBase

class BookmarkFunctionAlt(private val viewModel: ThreadListViewModel) : (SummaryItemBase.SummaryItemData) -> Unit {

    override fun invoke(itemData: SummaryItemBase.SummaryItemData) {
        viewModel.onBookmarkButtonClicked(itemData)
    }
}
