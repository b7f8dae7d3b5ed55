package app.threadlist

import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel

/**
 * Sponsored thread tap; forwards the sponsored holder itself, not a thread holder.
 */
private class SponsoredThreadClickFunction(
    private val viewModel: ThreadListViewModel
) : (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Unit {
    override fun invoke(placeholderData: SponsoredItemDisplayModel.SponsoredItemDataHolder) {
        viewModel.onSponsoredThreadClicked(placeholderData)
    }
}
