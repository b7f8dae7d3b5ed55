/*
 * Lets the price comparison information button on a list banner ask the bound
 * ThreadListPresenter's view to open an information modal.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.listbanner.ListBannerDisplayModel
import kotlin.jvm.internal.FunctionReferenceImpl

class PriceComparisonInformationReference(threadListPresenter: ThreadListPresenter) :
    FunctionReferenceImpl(
        1,
        threadListPresenter,
        ThreadListPresenter::class.java,
        "onPriceComparisonInformationButtonClicked",
        "onPriceComparisonInformationButtonClicked(Lcom/pelnono/presentation/listbanner/ListBannerDisplayModel\$DataHolder;)V",
        0
    ),
    (ListBannerDisplayModel.DataHolder) -> Unit {

    override fun invoke(dataHolder: ListBannerDisplayModel.DataHolder) {
        val presenter = receiver as ThreadListPresenter
        // Read into a local so the null check can smart-cast it.
        val informationModal = dataHolder.informationModal
        // A banner without a modal makes the click a no-op; otherwise the modal travels inside a
        // ShowInformationModal event posted to viewEvents.
        if (informationModal != null) {
            presenter.viewEvents.post(ThreadListEvent.ShowInformationModal(informationModal))
        }
    }
}
