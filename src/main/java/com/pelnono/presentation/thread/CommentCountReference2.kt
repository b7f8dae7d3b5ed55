/*
 * Lets a thread item's comment count button report to a bound ThreadListPresenter by exposing
 * onCommentCountButtonClicked as a one-argument function over ThreadListItem.ThreadData.
 */
package com.pelnono.presentation.thread

import app.thread.display.ThreadListItem
import kotlin.jvm.internal.FunctionReferenceImpl

class CommentCountReference2(threadListPresenter: ThreadListPresenter) :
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
     * receiver is the presenter bound at construction, so the cast finds it.
     */
    override fun invoke(dataHolder: ThreadListItem.ThreadData) {
        (receiver as ThreadListPresenter).onCommentCountButtonClicked(dataHolder)
    }
}
