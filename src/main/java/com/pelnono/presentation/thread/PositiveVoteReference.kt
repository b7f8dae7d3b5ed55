/*
 * Binds a ThreadListPresenter's onPositiveVoteButtonClicked into a (DetailedItemData) -> Unit, so
 * an up-vote on a detailed item is handled by that presenter.
 */
package com.pelnono.presentation.thread

import app.thread.display.ThreadListItem
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The receiver passed to the base is the presenter whose handler runs on each call.
 */
class PositiveVoteReference(threadListPresenter: ThreadListPresenter) :
    FunctionReferenceImpl(
        1,
        threadListPresenter,
        ThreadListPresenter::class.java,
        "onPositiveVoteButtonClicked",
        "onPositiveVoteButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/ThreadListItem\$Deal\$Base\$DataHolder;)V",
        0
    ),
    (ThreadListItem.DetailedItem.DetailedItemBase.DetailedItemData) -> Unit {

    /**
     * Casts receiver back to the presenter and passes the item data through unchanged.
     */
    override fun invoke(dealDataHolder: ThreadListItem.DetailedItem.DetailedItemBase.DetailedItemData) {
        (receiver as ThreadListPresenter).onPositiveVoteButtonClicked(dealDataHolder)
    }
}
