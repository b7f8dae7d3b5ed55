package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Only deal holders reach this callback. The name and signature must match onGetDealButtonClicked,
 * as equality and reflection read them.
 */
class GetDealButtonReference(threadListPresenter: ThreadListPresenter) :
    FunctionReferenceImpl(
        1,
        threadListPresenter,
        ThreadListPresenter::class.java,
        "onGetDealButtonClicked",
        "onGetDealButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/ThreadDisplayModel\$Deal\$Base\$DataHolder;)V",
        0
    ),
    (ThreadDisplayModel.Deal.Base.DataHolder) -> Unit {

    override fun invoke(dealDataHolder: ThreadDisplayModel.Deal.Base.DataHolder) {
        (receiver as ThreadListPresenter).onGetDealButtonClicked(dealDataHolder)
    }
}
