package app.threadlist

import app.thread.sponsored.SponsoredItemDisplayModel

/**
 * Adapter callback that forwards a click on a sponsored thread to the view model.
 */
class SponsoredThreadFunctionAlt(private val viewModel: ThreadListViewModel) : (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Unit {

    override fun invoke(data: SponsoredItemDisplayModel.SponsoredItemDataHolder) {
        viewModel.onSponsoredThreadClicked(data)
    }
}
