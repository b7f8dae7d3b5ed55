/*
 * Acts as a (Savable) -> Unit function value that forwards each item unchanged to
 * presenter.onBookmarkButtonClicked.
 */
package com.pelnono.presentation.thread

import app.thread.display.ThreadListItem

class SavableBookmarkHandler(private val presenter: ThreadListPresenter) : (ThreadListItem.Savable) -> Unit {
    override fun invoke(holder: ThreadListItem.Savable) {
        presenter.onBookmarkButtonClicked(holder)
    }
}
