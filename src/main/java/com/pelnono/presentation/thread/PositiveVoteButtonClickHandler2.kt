/*
 * Passes a positive vote click on a detailed deal item straight to the presenter, which does all
 * handling; nothing is checked here.
 */
package com.pelnono.presentation.thread

import app.thread.display.ThreadListItem.DetailedItem.DetailedItemBase.DetailedItemData as DealDataHolder

/**
 * Allows handling click on "Positive vote" button.
 */
internal class PositiveVoteButtonClickHandler2(private val presenter: ThreadListPresenter) : (DealDataHolder) -> Unit {
    override fun invoke(holder: DealDataHolder) {
        presenter.onPositiveVoteButtonClicked(holder)
    }
}
