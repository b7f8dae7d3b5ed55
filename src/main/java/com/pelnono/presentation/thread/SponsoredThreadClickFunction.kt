package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel

/**
 * Usable wherever a click lambda is expected; each click is forwarded unchanged to the presenter.
 */
class SponsoredThreadClickFunction(
    private val presenter: ThreadListPresenter,
) : (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Unit {
    override fun invoke(dataHolder: SponsoredItemDisplayModel.SponsoredItemDataHolder) {
        presenter.onSponsoredThreadClicked(dataHolder)
    }
}
