/*
 * This callback holds only the view model and forwards each thread data value to its comment-count
 * handler.
 */
package app.threadlist

import app.thread.display.ThreadListItem

private class CommentCountClickFunctionE(
    private val viewModel: ThreadListViewModel
) : (ThreadListItem.ThreadData) -> Unit {

    override fun invoke(threadDataHolder: ThreadListItem.ThreadData) {
        viewModel.onCommentCountButtonClicked(threadDataHolder)
    }
}
