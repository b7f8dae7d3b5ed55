/*
 * Handles a click on a price comparison product for a bound ThreadListPresenter in two steps: it
 * posts an item click tracking event to the view, then, if the product has a click tracking URL,
 * reports the click there in a launched task.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.core.TrackingEvent
import com.pelnono.presentation.core.coroutines.launchTask
import com.pelnono.presentation.pricecomparison.PriceComparisonProductDisplayModel
import com.pelnono.presentation.toEvent
import kotlin.jvm.internal.FunctionReferenceImpl

class PriceComparisonProductReference(threadListPresenter: ThreadListPresenter) :
    FunctionReferenceImpl(
        1,
        threadListPresenter,
        ThreadListPresenter::class.java,
        "onPriceComparisonProductClicked",
        "onPriceComparisonProductClicked(Lcom/pelnono/presentation/pricecomparison/PriceComparisonProductDisplayModel\$DataHolder;)V",
        0
    ),
    (PriceComparisonProductDisplayModel.DataHolder) -> Unit {

    override fun invoke(dataHolder: PriceComparisonProductDisplayModel.DataHolder) {
        val presenter = receiver as ThreadListPresenter
        // Posted on every click, before and apart from the URL check, tagged with the product id,
        // the fixed label "price_comparison_product" and the presenter's tracking screen.
        presenter.viewEvents.post(
            toEvent(TrackingEvent.ItemClick(dataHolder.productId, "price_comparison_product", presenter.trackingScreen))
        )
        val clickTrackingUrl = dataHolder.clickTrackingUrl
        // The click is only reported when the product carries a tracking target
        if (clickTrackingUrl != null) {
            // Launched in the presenter's launch context, so invoke returns without waiting for
            // trackClick.
            presenter.launchTask(presenter.dispatchers.launchContext()) {
                presenter.trackClick(clickTrackingUrl)
            }
        }
    }
}
