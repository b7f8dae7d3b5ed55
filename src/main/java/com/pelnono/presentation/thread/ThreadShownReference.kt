package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Forwards the shown holder to the bound presenter. The name and signature must keep naming
 * onThreadShown, because reference equality compares them.
 */
class ThreadShownReference(threadListPresenter: ThreadListPresenter) :
    FunctionReferenceImpl(
        1,
        threadListPresenter,
        ThreadListPresenter::class.java,
        "onThreadShown",
        "onThreadShown(Lcom/pelnono/presentation/thread/adapter/displaymodel/ThreadDisplayModel\$ThreadDataHolder;)V",
        0
    ),
    (ThreadDisplayModel.ThreadDataHolder) -> Unit {

    override fun invoke(dataHolder: ThreadDisplayModel.ThreadDataHolder) {
        (receiver as ThreadListPresenter).onThreadShown(dataHolder)
    }
}
