/*
 * Adapts onSponsoredThreadInformationButtonClicked into a placeholder data callback that passes
 * its argument straight through.
 */
package app.threadlist

import app.dealcard.FeedPlaceholder

class SponsoredInfoFunctionAlt(private val viewModel: ThreadListViewModel) : (FeedPlaceholder.PlaceholderData) -> Unit {

    override fun invoke(data: FeedPlaceholder.PlaceholderData) {
        viewModel.onSponsoredThreadInformationButtonClicked(data)
    }
}
