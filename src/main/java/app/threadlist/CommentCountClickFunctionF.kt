package app.threadlist

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel

/**
 * Comment-count tap callback; the view model receives the thread holder as given.
 */
private class CommentCountClickFunctionF(
    private val viewModel: ThreadListViewModel
) : (ThreadDisplayModel.ThreadDataHolder) -> Unit {

    override fun invoke(threadDataHolder: ThreadDisplayModel.ThreadDataHolder) {
        viewModel.onCommentCountButtonClicked(threadDataHolder)
    }
}
