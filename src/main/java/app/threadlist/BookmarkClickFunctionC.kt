package app.threadlist

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel

/**
 * Bookmark tap on a deal row; forwards the deal holder to the view model.
 */
private class BookmarkClickFunctionC(private val viewModel: ThreadListViewModel) :
    (ThreadDisplayModel.Deal.Base.DataHolder) -> Unit {

    override fun invoke(detailedItemData: ThreadDisplayModel.Deal.Base.DataHolder) {
        viewModel.onBookmarkButtonClicked(detailedItemData)
    }
}
