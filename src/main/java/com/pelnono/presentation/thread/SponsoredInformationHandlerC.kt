package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel

/**
 * Function-type class taking sponsored holders; forwards each one unchanged to the presenter.
 */
class SponsoredInformationHandlerC(private val presenter: ThreadListPresenter) :
    (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Unit {
    override fun invoke(holder: SponsoredItemDisplayModel.SponsoredItemDataHolder) {
        presenter.onSponsoredThreadInformationButtonClicked(holder)
    }
}
