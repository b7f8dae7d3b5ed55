/*
 * Implements a PlaceholderData callback that hands each received placeholder straight to
 * presenter.onBindSponsoredItem, adding nothing.
 */
package com.pelnono.presentation.thread

import app.dealcard.FeedPlaceholder

class SponsoredBindHandlerA(private val presenter: ThreadListPresenter) : (FeedPlaceholder.PlaceholderData) -> Unit {
    override fun invoke(holder: FeedPlaceholder.PlaceholderData) {
        presenter.onBindSponsoredItem(holder)
    }
}
