/*
 * Adapts onBindSponsoredItem to a (PlaceholderData) -> Unit callback and passes the data through
 * unchanged.
 */
package app.threadlist

import app.dealcard.FeedPlaceholder

class BindSponsoredItemFunctionAlt(private val viewModel: ThreadListViewModel) : (FeedPlaceholder.PlaceholderData) -> Unit {

    override fun invoke(data: FeedPlaceholder.PlaceholderData) {
        viewModel.onBindSponsoredItem(data)
    }
}
