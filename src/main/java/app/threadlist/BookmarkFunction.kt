package app.threadlist

import app.thread.display.ThreadDisplayModel

/**
 * Adapter callback that forwards a deal's bookmark click to the view model.
 */
class BookmarkFunction(private val viewModel: ThreadListViewModel) : (ThreadDisplayModel.Deal.Base.DataHolder) -> Unit {

    override fun invoke(itemData: ThreadDisplayModel.Deal.Base.DataHolder) {
        viewModel.onBookmarkButtonClicked(itemData)
    }
}
