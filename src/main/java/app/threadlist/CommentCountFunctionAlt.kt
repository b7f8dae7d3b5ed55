package app.threadlist

import app.thread.display.ThreadDisplayModel

/**
 * Adapter callback that forwards a thread's comment-count click to the view model.
 */
class CommentCountFunctionAlt(private val viewModel: ThreadListViewModel) : (ThreadDisplayModel.ThreadDataHolder) -> Unit {

    override fun invoke(holder: ThreadDisplayModel.ThreadDataHolder) {
        viewModel.onCommentCountButtonClicked(holder)
    }
}
