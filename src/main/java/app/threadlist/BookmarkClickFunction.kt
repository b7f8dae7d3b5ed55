package app.threadlist

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel

/**
 * Bookmark tap on a summary item; hands the summary data itself to the view model.
 */
private class BookmarkClickFunction(private val viewModel: ThreadListViewModel) :
    (ThreadDisplayModel.SummaryItem.SummaryItemBase.SummaryItemData) -> Unit {

    override fun invoke(summaryItemData: ThreadDisplayModel.SummaryItem.SummaryItemBase.SummaryItemData) {
        viewModel.onBookmarkButtonClicked(summaryItemData)
    }
}
