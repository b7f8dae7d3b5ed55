package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The receiver cast cannot fail, since only a ThreadListPresenter is bound. The name and signature
 * must match onThreadClicked.
 */
class ThreadClickedReference(threadListPresenter: ThreadListPresenter) :
    FunctionReferenceImpl(
        1,
        threadListPresenter,
        ThreadListPresenter::class.java,
        "onThreadClicked",
        "onThreadClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/ThreadDisplayModel\$ThreadDataHolder;)V",
        0
    ),
    (ThreadDisplayModel.ThreadDataHolder) -> Unit {

    override fun invoke(dataHolder: ThreadDisplayModel.ThreadDataHolder) {
        (receiver as ThreadListPresenter).onThreadClicked(dataHolder)
    }
}
