/*
 * Binds a ThreadListPresenter's onBookmarkButtonClicked to summary list items, so a summary item's
 * bookmark button reaches the presenter through a (SummaryItemData) -> Unit.
 */
package com.pelnono.presentation.thread

import app.thread.display.ThreadListItem
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The function type is over SummaryItemData, so this reference accepts summary item data only.
 */
class BookmarkButtonReference2(threadListPresenter: ThreadListPresenter) :
    FunctionReferenceImpl(
        1,
        threadListPresenter,
        ThreadListPresenter::class.java,
        "onBookmarkButtonClicked",
        "onBookmarkButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/ThreadListItem\$SavableDataHolder;)V",
        0
    ),
    (ThreadListItem.SummaryItem.SummaryItemBase.SummaryItemData) -> Unit {

    /**
     * Forwards the summary item's data to the presenter held in receiver.
     */
    override fun invoke(bookmarkableDataHolder: ThreadListItem.SummaryItem.SummaryItemBase.SummaryItemData) {
        (receiver as ThreadListPresenter).onBookmarkButtonClicked(bookmarkableDataHolder)
    }
}
