package com.pelnono.presentation.thread

import app.dealcard.FeedPlaceholder.PlaceholderData as SponsoredItemDataHolder

/**
 * Allows to handle binding of a sponsored item.
 */
internal class BindSponsoredItemHandler3(private val presenter: ThreadListPresenter) : (SponsoredItemDataHolder) -> Unit {
    /**
     * Called when a sponsored item is bound; the presenter receives the holder unchanged.
     */
    override fun invoke(dataHolder: SponsoredItemDataHolder) {
        presenter.onBindSponsoredItem(dataHolder)
    }
}
