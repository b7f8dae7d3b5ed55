package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel

/**
 * Function-type class, usable wherever a thread-holder callback lambda is expected.
 */
class ThreadShownHandlerA(private val presenter: ThreadListPresenter) : (ThreadDisplayModel.ThreadDataHolder) -> Unit {
    override fun invoke(holder: ThreadDisplayModel.ThreadDataHolder) {
        presenter.onThreadShown(holder)
    }
}
