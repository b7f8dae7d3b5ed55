package app.threadlist

import app.thread.sponsored.SponsoredItemDisplayModel

/**
 * Adapter callback that forwards a sponsored item's information-button click to the view model.
 */
class SponsoredInfoFunctionAlt2(private val viewModel: ThreadListViewModel) : (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Unit {

    override fun invoke(data: SponsoredItemDisplayModel.SponsoredItemDataHolder) {
        viewModel.onSponsoredThreadInformationButtonClicked(data)
    }
}
