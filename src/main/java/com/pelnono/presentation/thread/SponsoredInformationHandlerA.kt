package com.pelnono.presentation.thread

import app.dealcard.FeedPlaceholder

/**
 * Serves as a one-argument PlaceholderData callback that passes each invoked placeholder directly
 * to presenter.onSponsoredThreadInformationButtonClicked, holding only the presenter.
 */
class SponsoredInformationHandlerA(private val presenter: ThreadListPresenter) :
    (FeedPlaceholder.PlaceholderData) -> Unit {
    override fun invoke(holder: FeedPlaceholder.PlaceholderData) {
        presenter.onSponsoredThreadInformationButtonClicked(holder)
    }
}
