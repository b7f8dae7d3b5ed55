/*
 * Delegates comment-count taps to the view model by passing the received thread data through to
 * onCommentCountButtonClicked.
 */
package app.threadlist

import app.thread.display.ThreadListItem

private class CommentCountClickFunctionD(
    private val viewModel: ThreadListViewModel
) : (ThreadListItem.ThreadData) -> Unit {

    override fun invoke(threadDataHolder: ThreadListItem.ThreadData) {
        viewModel.onCommentCountButtonClicked(threadDataHolder)
    }
}
