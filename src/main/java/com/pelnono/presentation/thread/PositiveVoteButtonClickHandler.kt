package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel.Deal.Base.DataHolder as DealDataHolder

/**
 * Allows handling click on "Positive vote" button.
 */
internal class PositiveVoteButtonClickHandler(private val presenter: ThreadListPresenter) : (DealDataHolder) -> Unit {
    /**
     * Passes the deal holder unchanged; the presenter decides what the vote does.
     */
    override fun invoke(holder: DealDataHolder) {
        presenter.onPositiveVoteButtonClicked(holder)
    }
}
