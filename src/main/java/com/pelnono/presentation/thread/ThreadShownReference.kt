/*
 * Turns a ThreadListPresenter into a one-argument function that reports a thread's data to
 * onThreadShown when that thread is shown.
 */
package com.pelnono.presentation.thread

import app.thread.display.ThreadListItem
import kotlin.jvm.internal.FunctionReferenceImpl

class ThreadShownReference(threadListPresenter: ThreadListPresenter) :
    FunctionReferenceImpl(
        1,
        threadListPresenter,
        ThreadListPresenter::class.java,
        "onThreadShown",
        "onThreadShown(Lcom/pelnono/presentation/thread/adapter/displaymodel/ThreadListItem\$ThreadDataHolder;)V",
        0
    ),
    (ThreadListItem.ThreadData) -> Unit {

    /**
     * Takes the presenter from receiver and forwards the thread data as is.
     */
    override fun invoke(dataHolder: ThreadListItem.ThreadData) {
        (receiver as ThreadListPresenter).onThreadShown(dataHolder)
    }
}
