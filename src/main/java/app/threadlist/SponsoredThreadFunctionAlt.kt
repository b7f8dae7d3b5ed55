/*
 * Adapts onSponsoredThreadClicked into a callback on placeholder data and passes the argument
 * through unchanged.
 */
package app.threadlist

import app.dealcard.FeedPlaceholder

class SponsoredThreadFunctionAlt(private val viewModel: ThreadListViewModel) : (FeedPlaceholder.PlaceholderData) -> Unit {

    override fun invoke(data: FeedPlaceholder.PlaceholderData) {
        viewModel.onSponsoredThreadClicked(data)
    }
}
