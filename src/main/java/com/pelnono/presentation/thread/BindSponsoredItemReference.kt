/*
 * Turns a ThreadListPresenter into a function value that hands each sponsored placeholder's data
 * to onBindSponsoredItem, so binding code can reach the presenter through a plain
 * (FeedPlaceholder.PlaceholderData) -> Unit.
 */
package com.pelnono.presentation.thread

import app.dealcard.FeedPlaceholder
import kotlin.jvm.internal.FunctionReferenceImpl

class BindSponsoredItemReference(threadListPresenter: ThreadListPresenter) :
    FunctionReferenceImpl(
        1,
        threadListPresenter,
        ThreadListPresenter::class.java,
        "onBindSponsoredItem",
        "onBindSponsoredItem(Lcom/pelnono/presentation/thread/sponsored/FeedPlaceholder\$SponsoredItemDataHolder;)V",
        0
    ),
    (FeedPlaceholder.PlaceholderData) -> Unit {

    /**
     * receiver is the presenter bound at construction; the placeholder data goes to it as is.
     */
    override fun invoke(sponsoredItemDataHolder: FeedPlaceholder.PlaceholderData) {
        (receiver as ThreadListPresenter).onBindSponsoredItem(sponsoredItemDataHolder)
    }
}
