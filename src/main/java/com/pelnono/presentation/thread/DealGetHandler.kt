/*
 * Acts as a (DetailedItemData) -> Unit function value that passes every invoked item straight
 * through to presenter.onGetDealButtonClicked, adding no logic.
 */
package com.pelnono.presentation.thread

import app.thread.display.ThreadListItem

class DealGetHandler(private val presenter: ThreadListPresenter) : (ThreadListItem.DetailedItem.DetailedItemBase.DetailedItemData) -> Unit {
    override fun invoke(holder: ThreadListItem.DetailedItem.DetailedItemBase.DetailedItemData) {
        presenter.onGetDealButtonClicked(holder)
    }
}
