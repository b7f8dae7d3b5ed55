package com.pelnono.presentation.thread

import app.dealcard.FeedPlaceholder

/**
 * Implements a PlaceholderData callback that forwards each received placeholder, without checks,
 * to presenter.onSponsoredThreadClicked for handling.
 */
class SponsoredThreadClickHandlerA(private val presenter: ThreadListPresenter) : (FeedPlaceholder.PlaceholderData) -> Unit {
    override fun invoke(holder: FeedPlaceholder.PlaceholderData) {
        presenter.onSponsoredThreadClicked(holder)
    }
}
