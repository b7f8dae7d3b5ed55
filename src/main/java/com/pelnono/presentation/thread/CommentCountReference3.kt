/*
 * Binds onCommentCountButtonClicked of a ThreadListPresenter into a function value, so each call
 * with a thread's data becomes a comment count click on that presenter.
 */
package com.pelnono.presentation.thread

import app.thread.display.ThreadListItem
import kotlin.jvm.internal.FunctionReferenceImpl

class CommentCountReference3(threadListPresenter: ThreadListPresenter) :
    FunctionReferenceImpl(
        1,
        threadListPresenter,
        ThreadListPresenter::class.java,
        "onCommentCountButtonClicked",
        "onCommentCountButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/ThreadListItem\$ThreadDataHolder;)V",
        0
    ),
    (ThreadListItem.ThreadData) -> Unit {

    /**
     * Forwards the thread data as is to the presenter recovered from receiver.
     */
    override fun invoke(dataHolder: ThreadListItem.ThreadData) {
        (receiver as ThreadListPresenter).onCommentCountButtonClicked(dataHolder)
    }
}
