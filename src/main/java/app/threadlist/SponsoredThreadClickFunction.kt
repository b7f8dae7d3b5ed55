/*
 * This function object routes each sponsored placeholder's data to the view model's
 * onSponsoredThreadClicked, holding nothing but the view model reference.
 */
package app.threadlist

import app.dealcard.FeedPlaceholder

private class SponsoredThreadClickFunction(
    private val viewModel: ThreadListViewModel
) : (FeedPlaceholder.PlaceholderData) -> Unit {
    override fun invoke(placeholderData: FeedPlaceholder.PlaceholderData) {
        viewModel.onSponsoredThreadClicked(placeholderData)
    }
}
