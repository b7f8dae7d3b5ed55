/*
 * Makes a ThreadListPresenter's onThreadClicked callable as a (ThreadListItem.ThreadData) -> Unit
 * for code that reports thread clicks.
 */
package com.pelnono.presentation.thread

import app.thread.display.ThreadListItem
import kotlin.jvm.internal.FunctionReferenceImpl

class ThreadClickedReference3(threadListPresenter: ThreadListPresenter) :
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
     * Casts receiver back to the presenter and passes the thread data unchanged.
     */
    override fun invoke(dataHolder: ThreadListItem.ThreadData) {
        (receiver as ThreadListPresenter).onThreadClicked(dataHolder)
    }
}
