/*
 * Reports to the presenter that a thread list item has been shown, passing its thread data through
 * unchanged.
 */
package com.pelnono.presentation.thread

import app.thread.display.ThreadListItem.ThreadData as ThreadDataHolder

/**
 * Allows handling a thread being shown.
 */
internal class ThreadShownHandler(private val presenter: ThreadListPresenter) : (ThreadDataHolder) -> Unit {
    override fun invoke(threadDataHolder: ThreadDataHolder) {
        presenter.onThreadShown(threadDataHolder)
    }
}
