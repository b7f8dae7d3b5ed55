package app.threadlist

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel

/**
 * Comment-count tap callback; forwards the thread holder unchanged to the view model.
 */
private class CommentCountClickFunctionG(
    private val viewModel: ThreadListViewModel
) : (ThreadDisplayModel.ThreadDataHolder) -> Unit {

    override fun invoke(threadDataHolder: ThreadDisplayModel.ThreadDataHolder) {
        viewModel.onCommentCountButtonClicked(threadDataHolder)
    }
}
