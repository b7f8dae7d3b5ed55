/*
 * Sends a click on a sponsored feed placeholder item to the presenter's onSponsoredThreadClicked,
 * passing the placeholder data through unchanged.
 */
package com.pelnono.presentation.thread

import app.dealcard.FeedPlaceholder.PlaceholderData as SponsoredItemDataHolder

/**
 * Allows handling click on a sponsored thread.
 */
internal class SponsoredThreadClickHandler(private val presenter: ThreadListPresenter) : (SponsoredItemDataHolder) -> Unit {
    override fun invoke(dataHolder: SponsoredItemDataHolder) {
        presenter.onSponsoredThreadClicked(dataHolder)
    }
}
