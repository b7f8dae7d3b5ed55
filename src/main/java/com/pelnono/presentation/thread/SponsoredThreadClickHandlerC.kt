package com.pelnono.presentation.thread

import app.dealcard.FeedPlaceholder

/**
 * Serves as a one-argument callback on PlaceholderData, passing each call's placeholder directly
 * through to presenter.onSponsoredThreadClicked.
 */
class SponsoredThreadClickHandlerC(private val presenter: ThreadListPresenter) :
    (FeedPlaceholder.PlaceholderData) -> Unit {
    override fun invoke(holder: FeedPlaceholder.PlaceholderData) {
        presenter.onSponsoredThreadClicked(holder)
    }
}
