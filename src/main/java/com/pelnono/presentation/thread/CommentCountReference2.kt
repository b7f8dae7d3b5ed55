package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * This has the same binding as CommentCountReference. Instances bound to one presenter share name,
 * signature and receiver, so they compare equal.
 */
class CommentCountReference2(threadListPresenter: ThreadListPresenter) :
    FunctionReferenceImpl(
        1,
        threadListPresenter,
        ThreadListPresenter::class.java,
        "onCommentCountButtonClicked",
        "onCommentCountButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/ThreadDisplayModel\$ThreadDataHolder;)V",
        0
    ),
    (ThreadDisplayModel.ThreadDataHolder) -> Unit {

    override fun invoke(dataHolder: ThreadDisplayModel.ThreadDataHolder) {
        (receiver as ThreadListPresenter).onCommentCountButtonClicked(dataHolder)
    }
}
