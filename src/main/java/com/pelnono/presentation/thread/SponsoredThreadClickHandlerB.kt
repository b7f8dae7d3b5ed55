package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel

/**
 * Holds only the presenter, so every call forwards the same sponsored holder unchanged.
 */
class SponsoredThreadClickHandlerB(private val presenter: ThreadListPresenter) : (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Unit {
    override fun invoke(holder: SponsoredItemDisplayModel.SponsoredItemDataHolder) {
        presenter.onSponsoredThreadClicked(holder)
    }
}
