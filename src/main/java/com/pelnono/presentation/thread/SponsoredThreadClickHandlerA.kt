package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel

/**
 * Function-type class; hands the sponsored holder to the presenter unchanged, keeping no state.
 */
class SponsoredThreadClickHandlerA(private val presenter: ThreadListPresenter) : (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Unit {
    override fun invoke(holder: SponsoredItemDisplayModel.SponsoredItemDataHolder) {
        presenter.onSponsoredThreadClicked(holder)
    }
}
