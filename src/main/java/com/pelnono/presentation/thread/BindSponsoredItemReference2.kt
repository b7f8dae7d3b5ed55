/*
 * Exposes a bound ThreadListPresenter's onBindSponsoredItem as a one-argument function, letting a
 * sponsored slot pass its FeedPlaceholder.PlaceholderData to the presenter when it is bound.
 */
package com.pelnono.presentation.thread

import app.dealcard.FeedPlaceholder
import kotlin.jvm.internal.FunctionReferenceImpl

class BindSponsoredItemReference2(threadListPresenter: ThreadListPresenter) :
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
     * Recovers the presenter from receiver and forwards the placeholder data without changing it.
     */
    override fun invoke(sponsoredItemDataHolder: FeedPlaceholder.PlaceholderData) {
        (receiver as ThreadListPresenter).onBindSponsoredItem(sponsoredItemDataHolder)
    }
}
