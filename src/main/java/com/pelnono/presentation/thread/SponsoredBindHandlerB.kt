package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel

/**
 * Keeps no state; each bind call forwards the sponsored holder to the presenter.
 */
class SponsoredBindHandlerB(private val presenter: ThreadListPresenter) : (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Unit {
    override fun invoke(holder: SponsoredItemDisplayModel.SponsoredItemDataHolder) {
        presenter.onBindSponsoredItem(holder)
    }
}
