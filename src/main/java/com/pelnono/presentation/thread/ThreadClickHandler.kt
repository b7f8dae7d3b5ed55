package com.pelnono.presentation.thread

import app.thread.display.ThreadListItem.ThreadData as ThreadDataHolder

/**
 * Allows handling click on a thread item.
 */
internal class ThreadClickHandler(private val presenter: ThreadListPresenter) : (ThreadDataHolder) -> Unit {
    /**
     * Passes the holder unchanged; the presenter decides what opening the thread does.
     */
    override fun invoke(holder: ThreadDataHolder) {
        presenter.onThreadClicked(holder)
    }
}
