package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel

/**
 * Keeps no state; each call passes the holder straight to the presenter.
 */
class CommentCountHandlerD(private val presenter: ThreadListPresenter) : (ThreadDisplayModel.ThreadDataHolder) -> Unit {
    override fun invoke(holder: ThreadDisplayModel.ThreadDataHolder) {
        presenter.onCommentCountButtonClicked(holder)
    }
}
