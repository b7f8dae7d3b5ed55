package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound to one presenter. The name and signature must match onPositiveVoteButtonClicked, since
 * equality and reflection read them.
 */
class PositiveVoteReference(threadListPresenter: ThreadListPresenter) :
    FunctionReferenceImpl(
        1,
        threadListPresenter,
        ThreadListPresenter::class.java,
        "onPositiveVoteButtonClicked",
        "onPositiveVoteButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/ThreadDisplayModel\$Deal\$Base\$DataHolder;)V",
        0
    ),
    (ThreadDisplayModel.Deal.Base.DataHolder) -> Unit {

    override fun invoke(dealDataHolder: ThreadDisplayModel.Deal.Base.DataHolder) {
        (receiver as ThreadListPresenter).onPositiveVoteButtonClicked(dealDataHolder)
    }
}
