/*
 * Turns the presenter's comment-count click handler into a function value that forwards each
 * clicked thread item unchanged.
 */
package com.pelnono.presentation.thread

import app.thread.display.ThreadListItem

class CommentCountClickFunction(
    private val presenter: ThreadListPresenter,
) : (ThreadListItem.ThreadData) -> Unit {
    override fun invoke(dataHolder: ThreadListItem.ThreadData) {
        presenter.onCommentCountButtonClicked(dataHolder)
    }
}
