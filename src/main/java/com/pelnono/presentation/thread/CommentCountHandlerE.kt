/*
 * Forwards whatever ThreadData it is invoked with to presenter.onCommentCountButtonClicked,
 * keeping no state beyond the presenter.
 */
package com.pelnono.presentation.thread

import app.thread.display.ThreadListItem

class CommentCountHandlerE(private val presenter: ThreadListPresenter) : (ThreadListItem.ThreadData) -> Unit {
    override fun invoke(holder: ThreadListItem.ThreadData) {
        presenter.onCommentCountButtonClicked(holder)
    }
}
