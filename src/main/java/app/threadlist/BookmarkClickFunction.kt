/*
 * This function object takes a summary item's data and forwards it unchanged to the view model's
 * bookmark-button handler, keeping no state.
 */
package app.threadlist

import app.thread.display.ThreadListItem

private class BookmarkClickFunction(private val viewModel: ThreadListViewModel) :
    (ThreadListItem.SummaryItem.SummaryItemBase.SummaryItemData) -> Unit {

    override fun invoke(summaryItemData: ThreadListItem.SummaryItem.SummaryItemBase.SummaryItemData) {
        viewModel.onBookmarkButtonClicked(summaryItemData)
    }
}
