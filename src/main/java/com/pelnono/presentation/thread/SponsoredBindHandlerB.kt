/*
 * Works as a (PlaceholderData) -> Unit function value delegating every call, argument unchanged,
 * to presenter.onBindSponsoredItem.
 */
package com.pelnono.presentation.thread

import app.dealcard.FeedPlaceholder

class SponsoredBindHandlerB(private val presenter: ThreadListPresenter) : (FeedPlaceholder.PlaceholderData) -> Unit {
    override fun invoke(holder: FeedPlaceholder.PlaceholderData) {
        presenter.onBindSponsoredItem(holder)
    }
}
