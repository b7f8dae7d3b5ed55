/*
 * Binds onThreadClicked of a ThreadListPresenter into a one-argument function over
 * ThreadListItem.ThreadData, so a thread row's click reaches the presenter.
 */
package com.pelnono.presentation.thread

import app.thread.display.ThreadListItem
import kotlin.jvm.internal.FunctionReferenceImpl

class ThreadClickedReference(threadListPresenter: ThreadListPresenter) :
    FunctionReferenceImpl(
        1,
        threadListPresenter,
        ThreadListPresenter::class.java,
        "onThreadClicked",
        "onThreadClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/ThreadListItem\$ThreadDataHolder;)V",
        0
    ),
    (ThreadListItem.ThreadData) -> Unit {

    /**
     * Forwards the thread data as is to the presenter in receiver.
     */
    override fun invoke(dataHolder: ThreadListItem.ThreadData) {
        (receiver as ThreadListPresenter).onThreadClicked(dataHolder)
    }
}
