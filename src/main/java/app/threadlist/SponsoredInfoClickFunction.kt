package app.threadlist

import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel

/**
 * Sponsored info-button tap; passes the sponsored holder on to the view model untouched.
 */
private class SponsoredInfoClickFunction(
    private val viewModel: ThreadListViewModel
) : (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Unit {
    override fun invoke(placeholderData: SponsoredItemDisplayModel.SponsoredItemDataHolder) {
        viewModel.onSponsoredThreadInformationButtonClicked(placeholderData)
    }
}
