package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel

/**
 * Usable wherever a comment-count click lambda is expected; the presenter does all handling.
 */
class CommentCountClickFunction(
    private val presenter: ThreadListPresenter,
) : (ThreadDisplayModel.ThreadDataHolder) -> Unit {
    override fun invoke(dataHolder: ThreadDisplayModel.ThreadDataHolder) {
        presenter.onCommentCountButtonClicked(dataHolder)
    }
}
