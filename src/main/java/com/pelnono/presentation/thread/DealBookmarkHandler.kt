/*
 * Implements a one-argument callback over DetailedItemData, handing each received item to
 * presenter.onBookmarkButtonClicked with no checks or state of its own.
 */
package com.pelnono.presentation.thread

import app.thread.display.ThreadListItem

class DealBookmarkHandler(private val presenter: ThreadListPresenter) : (ThreadListItem.DetailedItem.DetailedItemBase.DetailedItemData) -> Unit {
    override fun invoke(holder: ThreadListItem.DetailedItem.DetailedItemBase.DetailedItemData) {
        presenter.onBookmarkButtonClicked(holder)
    }
}
