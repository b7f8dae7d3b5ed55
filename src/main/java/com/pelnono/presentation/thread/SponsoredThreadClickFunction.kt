/*
 * Turns the presenter's sponsored-thread click handler into a function value that forwards each
 * clicked placeholder's data unchanged.
 */
package com.pelnono.presentation.thread

import app.dealcard.FeedPlaceholder

class SponsoredThreadClickFunction(
    private val presenter: ThreadListPresenter,
) : (FeedPlaceholder.PlaceholderData) -> Unit {
    override fun invoke(dataHolder: FeedPlaceholder.PlaceholderData) {
        presenter.onSponsoredThreadClicked(dataHolder)
    }
}
