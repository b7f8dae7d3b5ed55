package app.threadlist

import app.thread.sponsored.SponsoredItemDisplayModel

/**
 * Adapter callback that notifies the view model when a sponsored item is bound.
 */
class BindSponsoredItemFunctionAlt(private val viewModel: ThreadListViewModel) : (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Unit {

    override fun invoke(data: SponsoredItemDisplayModel.SponsoredItemDataHolder) {
        viewModel.onBindSponsoredItem(data)
    }
}
