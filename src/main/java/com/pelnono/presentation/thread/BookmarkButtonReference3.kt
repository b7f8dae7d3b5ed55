/*
 * Wraps a ThreadListPresenter as a function taking a detailed item's data and sends it to
 * onBookmarkButtonClicked, so a bookmark tap on that item is handled by the presenter.
 */
package com.pelnono.presentation.thread

import app.thread.display.ThreadListItem
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Accepts DetailedItemData; the receiver passed to the base is the presenter whose handler runs.
 */
class BookmarkButtonReference3(threadListPresenter: ThreadListPresenter) :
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
     * The cast holds because receiver is the presenter given to the constructor.
     */
    override fun invoke(dealDataHolder: ThreadListItem.DetailedItem.DetailedItemBase.DetailedItemData) {
        (receiver as ThreadListPresenter).onBookmarkButtonClicked(dealDataHolder)
    }
}
