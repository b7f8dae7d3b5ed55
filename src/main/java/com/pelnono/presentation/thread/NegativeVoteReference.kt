package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound to one presenter. The name and signature must match onNegativeVoteButtonClicked, since
 * equality and reflection read them.
 */
class NegativeVoteReference(threadListPresenter: ThreadListPresenter) :
    FunctionReferenceImpl(
        1,
        threadListPresenter,
        ThreadListPresenter::class.java,
        "onNegativeVoteButtonClicked",
        "onNegativeVoteButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/ThreadDisplayModel\$Deal\$Base\$DataHolder;)V",
        0
    ),
    (ThreadDisplayModel.Deal.Base.DataHolder) -> Unit {

    override fun invoke(dealDataHolder: ThreadDisplayModel.Deal.Base.DataHolder) {
        (receiver as ThreadListPresenter).onNegativeVoteButtonClicked(dealDataHolder)
    }
}
