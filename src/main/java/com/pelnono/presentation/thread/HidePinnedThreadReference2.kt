/*
 * Wraps a ThreadListPresenter so that calling this function with a thread's data triggers
 * onHidePinnedThreadButtonClicked for that thread.
 */
package com.pelnono.presentation.thread

import app.thread.display.ThreadListItem
import kotlin.jvm.internal.FunctionReferenceImpl

class HidePinnedThreadReference2(threadListPresenter: ThreadListPresenter) :
    FunctionReferenceImpl(
        1,
        threadListPresenter,
        ThreadListPresenter::class.java,
        "onHidePinnedThreadButtonClicked",
        "onHidePinnedThreadButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/ThreadListItem\$ThreadDataHolder;)V",
        0
    ),
    (ThreadListItem.ThreadData) -> Unit {

    /**
     * The cast succeeds because receiver is the presenter given to the constructor.
     */
    override fun invoke(dataHolder: ThreadListItem.ThreadData) {
        (receiver as ThreadListPresenter).onHidePinnedThreadButtonClicked(dataHolder)
    }
}
