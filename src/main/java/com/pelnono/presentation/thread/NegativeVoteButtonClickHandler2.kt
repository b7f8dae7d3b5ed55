/*
 * Passes a negative vote click on a detailed deal item straight to the presenter, which does all
 * handling; nothing is checked here.
 */
package com.pelnono.presentation.thread

import app.thread.display.ThreadListItem.DetailedItem.DetailedItemBase.DetailedItemData as DealDataHolder

/**
 * Allows handling click on "Negative vote" button.
 */
internal class NegativeVoteButtonClickHandler2(private val presenter: ThreadListPresenter) : (DealDataHolder) -> Unit {
    override fun invoke(holder: DealDataHolder) {
        presenter.onNegativeVoteButtonClicked(holder)
    }
}
