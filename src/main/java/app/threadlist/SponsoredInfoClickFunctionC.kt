/*
 * Delegates sponsored-info taps by handing the received placeholder data straight to the view
 * model's matching handler, without storing it.
 */
package app.threadlist

import app.dealcard.FeedPlaceholder

private class SponsoredInfoClickFunctionC(
    private val viewModel: ThreadListViewModel
) : (FeedPlaceholder.PlaceholderData) -> Unit {
    override fun invoke(placeholderData: FeedPlaceholder.PlaceholderData) {
        viewModel.onSponsoredThreadInformationButtonClicked(placeholderData)
    }
}
