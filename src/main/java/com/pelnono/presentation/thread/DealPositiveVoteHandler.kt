package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel

/**
 * Takes deal holders only; the presenter receives the holder unchanged.
 */
class DealPositiveVoteHandler(private val presenter: ThreadListPresenter) : (ThreadDisplayModel.Deal.Base.DataHolder) -> Unit {
    override fun invoke(holder: ThreadDisplayModel.Deal.Base.DataHolder) {
        presenter.onPositiveVoteButtonClicked(holder)
    }
}
