package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel

/**
 * Takes deal holders only; other thread kinds need a different handler.
 */
class DealGetHandler(private val presenter: ThreadListPresenter) : (ThreadDisplayModel.Deal.Base.DataHolder) -> Unit {
    override fun invoke(holder: ThreadDisplayModel.Deal.Base.DataHolder) {
        presenter.onGetDealButtonClicked(holder)
    }
}
