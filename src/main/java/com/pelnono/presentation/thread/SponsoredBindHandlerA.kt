package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel

/**
 * Runs per bind of a sponsored item, so it may fire repeatedly.
 */
class SponsoredBindHandlerA(private val presenter: ThreadListPresenter) : (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Unit {
    override fun invoke(holder: SponsoredItemDisplayModel.SponsoredItemDataHolder) {
        presenter.onBindSponsoredItem(holder)
    }
}
