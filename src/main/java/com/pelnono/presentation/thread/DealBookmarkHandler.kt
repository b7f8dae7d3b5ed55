package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel

/**
 * Takes deal holders only, so it cannot serve the generic savable callback.
 */
class DealBookmarkHandler(private val presenter: ThreadListPresenter) : (ThreadDisplayModel.Deal.Base.DataHolder) -> Unit {
    override fun invoke(holder: ThreadDisplayModel.Deal.Base.DataHolder) {
        presenter.onBookmarkButtonClicked(holder)
    }
}
