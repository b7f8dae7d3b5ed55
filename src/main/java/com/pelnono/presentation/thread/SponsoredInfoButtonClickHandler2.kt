package com.pelnono.presentation.thread

import app.dealcard.FeedPlaceholder.PlaceholderData as SponsoredItemDataHolder

/**
 * Allows to handle click on the sponsored information button of a sponsored thread.
 */
internal class SponsoredInfoButtonClickHandler2(private val presenter: ThreadListPresenter) : (SponsoredItemDataHolder) -> Unit {
    /**
     * Passes the sponsored holder unchanged; the presenter decides what information to show.
     */
    override fun invoke(dataHolder: SponsoredItemDataHolder) {
        presenter.onSponsoredThreadInformationButtonClicked(dataHolder)
    }
}
