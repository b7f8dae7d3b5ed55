/*
 * Makes a ThreadListPresenter callable as a one-argument function that passes a detailed list
 * item's data to onBookmarkButtonClicked, so a bookmark button can be wired with only this
 * callback.
 */
package com.pelnono.presentation.thread

import app.thread.display.ThreadListItem
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 is given to the base because invoke takes exactly one data holder.
 */
class BookmarkButtonReference(threadListPresenter: ThreadListPresenter) :
    FunctionReferenceImpl(
        1,
        threadListPresenter,
        ThreadListPresenter::class.java,
        "onBookmarkButtonClicked",
        "onBookmarkButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/ThreadListItem\$SavableDataHolder;)V",
        0
    ),
    (ThreadListItem.DetailedItem.DetailedItemBase.DetailedItemData) -> Unit {

    /**
     * Casts the bound receiver back to the presenter and forwards the item data as is.
     */
    override fun invoke(dealDataHolder: ThreadListItem.DetailedItem.DetailedItemBase.DetailedItemData) {
        (receiver as ThreadListPresenter).onBookmarkButtonClicked(dealDataHolder)
    }
}
