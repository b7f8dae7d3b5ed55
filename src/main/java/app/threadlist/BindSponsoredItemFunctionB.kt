/*
 * This stateless callback passes the sponsored placeholder data it receives straight to the view
 * model's onBindSponsoredItem.
 */
package app.threadlist

import app.dealcard.FeedPlaceholder

private class BindSponsoredItemFunctionB(
    private val viewModel: ThreadListViewModel
) : (FeedPlaceholder.PlaceholderData) -> Unit {
    override fun invoke(placeholderData: FeedPlaceholder.PlaceholderData) {
        viewModel.onBindSponsoredItem(placeholderData)
    }
}
