package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel.ThreadDataHolder

/**
 * Forwards a click on the hide button of a pinned thread.
 */
internal class HidePinnedThreadButtonClickHandler(private val presenter: ThreadListPresenter) : (ThreadDataHolder) -> Unit {
    override fun invoke(holder: ThreadDataHolder) {
        presenter.onHidePinnedThreadButtonClicked(holder)
    }
}
