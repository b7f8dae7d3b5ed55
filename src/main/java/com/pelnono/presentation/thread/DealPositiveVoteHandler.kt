/*
 * Serves as a callback taking DetailedItemData and delegating each call, argument unchanged, to
 * presenter.onPositiveVoteButtonClicked; the presenter is its only held state.
 */
package com.pelnono.presentation.thread

import app.thread.display.ThreadListItem

class DealPositiveVoteHandler(private val presenter: ThreadListPresenter) : (ThreadListItem.DetailedItem.DetailedItemBase.DetailedItemData) -> Unit {
    override fun invoke(holder: ThreadListItem.DetailedItem.DetailedItemBase.DetailedItemData) {
        presenter.onPositiveVoteButtonClicked(holder)
    }
}
