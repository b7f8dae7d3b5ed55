/*
 * Forwards a comment count button press, with the thread's data, to the view model.
 */
package app.threadlist

import app.thread.display.ThreadListItem

class CommentCountFunction(private val viewModel: ThreadListViewModel) : (ThreadListItem.ThreadData) -> Unit {

    override fun invoke(holder: ThreadListItem.ThreadData) {
        viewModel.onCommentCountButtonClicked(holder)
    }
}
