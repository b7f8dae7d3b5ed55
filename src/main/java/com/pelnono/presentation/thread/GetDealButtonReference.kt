/*
 * Turns a ThreadListPresenter into a one-argument function that passes a detailed item's data to
 * onGetDealButtonClicked, so a get-deal button can call the presenter through a plain callback.
 */
package com.pelnono.presentation.thread

import app.thread.display.ThreadListItem
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 matches the single DetailedItemData that invoke receives.
 */
class GetDealButtonReference(threadListPresenter: ThreadListPresenter) :
    FunctionReferenceImpl(
        1,
        threadListPresenter,
        ThreadListPresenter::class.java,
        "onGetDealButtonClicked",
        "onGetDealButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/ThreadListItem\$Deal\$Base\$DataHolder;)V",
        0
    ),
    (ThreadListItem.DetailedItem.DetailedItemBase.DetailedItemData) -> Unit {

    /**
     * Casts the bound receiver back to the presenter and forwards the data unchanged.
     */
    override fun invoke(dealDataHolder: ThreadListItem.DetailedItem.DetailedItemBase.DetailedItemData) {
        (receiver as ThreadListPresenter).onGetDealButtonClicked(dealDataHolder)
    }
}
