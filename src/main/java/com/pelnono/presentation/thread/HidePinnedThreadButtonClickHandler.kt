/*
 * Forwards a click on the hide button of a pinned thread item to the presenter without further
 * handling.
 */
package com.pelnono.presentation.thread

import app.thread.display.ThreadListItem.ThreadData as ThreadDataHolder

internal class HidePinnedThreadButtonClickHandler(private val presenter: ThreadListPresenter) : (ThreadDataHolder) -> Unit {
    override fun invoke(holder: ThreadDataHolder) {
        presenter.onHidePinnedThreadButtonClicked(holder)
    }
}
