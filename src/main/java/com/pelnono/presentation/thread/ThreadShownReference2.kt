/*
 * Binds a ThreadListPresenter's onThreadShown as a (ThreadListItem.ThreadData) -> Unit, so display
 * code can report a shown thread.
 */
package com.pelnono.presentation.thread

import app.thread.display.ThreadListItem
import kotlin.jvm.internal.FunctionReferenceImpl

class ThreadShownReference2(threadListPresenter: ThreadListPresenter) :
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
     * The cast succeeds because receiver is the presenter given to the constructor.
     */
    override fun invoke(dataHolder: ThreadListItem.ThreadData) {
        (receiver as ThreadListPresenter).onThreadShown(dataHolder)
    }
}
