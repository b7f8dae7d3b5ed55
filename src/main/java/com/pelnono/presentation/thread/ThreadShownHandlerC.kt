package com.pelnono.presentation.thread

import app.thread.display.ThreadListItem

/**
 * Implements (ThreadData) -> Unit by delegating every call, item untouched, to
 * presenter.onThreadShown for handling.
 */
class ThreadShownHandlerC(private val presenter: ThreadListPresenter) : (ThreadListItem.ThreadData) -> Unit {
    override fun invoke(holder: ThreadListItem.ThreadData) {
        presenter.onThreadShown(holder)
    }
}
