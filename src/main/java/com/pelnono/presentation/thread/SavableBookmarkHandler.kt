package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel

/**
 * Accepts any SavableDataHolder, not only deals, and forwards it unchanged.
 */
class SavableBookmarkHandler(private val presenter: ThreadListPresenter) : (ThreadDisplayModel.SavableDataHolder) -> Unit {
    override fun invoke(holder: ThreadDisplayModel.SavableDataHolder) {
        presenter.onBookmarkButtonClicked(holder)
    }
}
