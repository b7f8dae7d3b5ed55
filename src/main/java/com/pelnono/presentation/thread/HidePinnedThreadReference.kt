/*
 * Exposes a bound ThreadListPresenter's onHidePinnedThreadButtonClicked as a
 * (ThreadListItem.ThreadData) -> Unit, so a pinned thread's hide button can report to the
 * presenter.
 */
package com.pelnono.presentation.thread

import app.thread.display.ThreadListItem
import kotlin.jvm.internal.FunctionReferenceImpl

class HidePinnedThreadReference(threadListPresenter: ThreadListPresenter) :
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
     * Recovers the presenter from receiver and forwards the thread data unchanged.
     */
    override fun invoke(dataHolder: ThreadListItem.ThreadData) {
        (receiver as ThreadListPresenter).onHidePinnedThreadButtonClicked(dataHolder)
    }
}
