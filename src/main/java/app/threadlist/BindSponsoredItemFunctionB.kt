package app.threadlist

import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel

/**
 * Called when a sponsored item is bound; forwards its holder to the view model.
 */
private class BindSponsoredItemFunctionB(
    private val viewModel: ThreadListViewModel
) : (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Unit {
    override fun invoke(placeholderData: SponsoredItemDisplayModel.SponsoredItemDataHolder) {
        viewModel.onBindSponsoredItem(placeholderData)
    }
}
