package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound to one presenter. Reference equality and reflection read the name and signature passed
 * here, so they must match the method that invoke calls.
 */
class HidePinnedThreadReference(threadListPresenter: ThreadListPresenter) :
    FunctionReferenceImpl(
        1,
        threadListPresenter,
        ThreadListPresenter::class.java,
        "onHidePinnedThreadButtonClicked",
        "onHidePinnedThreadButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/ThreadDisplayModel\$ThreadDataHolder;)V",
        0
    ),
    (ThreadDisplayModel.ThreadDataHolder) -> Unit {

    override fun invoke(dataHolder: ThreadDisplayModel.ThreadDataHolder) {
        (receiver as ThreadListPresenter).onHidePinnedThreadButtonClicked(dataHolder)
    }
}
