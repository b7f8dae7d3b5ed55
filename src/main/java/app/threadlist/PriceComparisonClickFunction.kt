/*
 * On a product tap, this posts a navigation command to the product's destination, then sends the
 * click tracking URL from a coroutine, but only when one is present.
 */
package app.threadlist

import app.asThreadListCommand
import app.common.coroutines.launch
import app.common.navigation.NavigationRequest
import app.presentation.pricecomparison.PriceComparisonProductDisplayModel

private class PriceComparisonClickFunction(
    private val viewModel: ThreadListViewModel
) : (PriceComparisonProductDisplayModel.DataHolder) -> Unit {
    override fun invoke(dataHolder: PriceComparisonProductDisplayModel.DataHolder) {
        // Navigation is posted before any tracking starts, so tracking cannot delay it; the
        // request carries a fixed label and the analytics name.
        viewModel.mutableCommands.post(
            NavigationRequest(
                dataHolder.destination,
                "price_comparison_product",
                viewModel.analyticsName
            ).asThreadListCommand()
        )

        // A null URL skips the coroutine entirely.
        if (dataHolder.productClickedTrackingPixelUrl != null) {
            // The coroutine runs on whichever dispatcher the provider supplies.
            viewModel.launch(dispatcher = viewModel.dispatcherProvider.provide()) {
                viewModel.sendProductClicked(dataHolder.productClickedTrackingPixelUrl)
            }
        }
    }
}
