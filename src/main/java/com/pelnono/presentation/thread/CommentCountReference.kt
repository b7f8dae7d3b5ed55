/*
 * Turns a ThreadListPresenter into a (ThreadListItem.ThreadData) -> Unit that calls
 * onCommentCountButtonClicked, so a comment count button only needs this callback.
 */
package com.pelnono.presentation.thread

import app.thread.display.ThreadListItem
import kotlin.jvm.internal.FunctionReferenceImpl

class CommentCountReference(threadListPresenter: ThreadListPresenter) :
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
     * Takes the presenter from receiver and passes the thread data to it unchanged.
     */
    override fun invoke(dataHolder: ThreadListItem.ThreadData) {
        (receiver as ThreadListPresenter).onCommentCountButtonClicked(dataHolder)
    }
}
