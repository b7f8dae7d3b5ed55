package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * This is a third reference to the same method. Instances bound to one presenter compare equal,
 * because name, signature and receiver match.
 */
class HidePinnedThreadReference3(threadListPresenter: ThreadListPresenter) :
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
