/*
 * Turns a ThreadListPresenter into a function that passes a sponsored placeholder's data to
 * onSponsoredThreadInformationButtonClicked, so a sponsored item's information button can reach
 * the presenter through a plain callback.
 */
package com.pelnono.presentation.thread

import app.dealcard.FeedPlaceholder
import kotlin.jvm.internal.FunctionReferenceImpl

class SponsoredInformationReference(threadListPresenter: ThreadListPresenter) :
    FunctionReferenceImpl(
        1,
        threadListPresenter,
        ThreadListPresenter::class.java,
        "onSponsoredThreadInformationButtonClicked",
        "onSponsoredThreadInformationButtonClicked(Lcom/pelnono/presentation/thread/sponsored/FeedPlaceholder\$SponsoredItemDataHolder;)V",
        0
    ),
    (FeedPlaceholder.PlaceholderData) -> Unit {

    /**
     * Recovers the presenter from receiver and forwards the placeholder data unchanged.
     */
    override fun invoke(sponsoredItemDataHolder: FeedPlaceholder.PlaceholderData) {
        (receiver as ThreadListPresenter).onSponsoredThreadInformationButtonClicked(sponsoredItemDataHolder)
    }
}
