/*
 * Hands a bookmark click on a savable item to the presenter's onBookmarkButtonClicked, keeping no
 * state and doing no checks itself.
 */
package com.pelnono.presentation.thread

import app.thread.display.ThreadListItem.Savable as SavableDataHolder

/**
 * Allows handling click on bookmark button.
 */
internal class BookmarkButtonClickHandler3(private val presenter: ThreadListPresenter) : (SavableDataHolder) -> Unit {
    override fun invoke(holder: SavableDataHolder) {
        presenter.onBookmarkButtonClicked(holder)
    }
}
