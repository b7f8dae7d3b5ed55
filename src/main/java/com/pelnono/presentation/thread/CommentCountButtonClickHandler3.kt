/*
 * Relays a click on a thread's comment count to the presenter, which alone decides what happens;
 * nothing is checked here.
 */
package com.pelnono.presentation.thread

import app.thread.display.ThreadListItem.ThreadData as ThreadDataHolder

/**
 * Allows handling click on comment count.
 */
internal class CommentCountButtonClickHandler3(private val presenter: ThreadListPresenter) : (ThreadDataHolder) -> Unit {
    override fun invoke(holder: ThreadDataHolder) {
        presenter.onCommentCountButtonClicked(holder)
    }
}
