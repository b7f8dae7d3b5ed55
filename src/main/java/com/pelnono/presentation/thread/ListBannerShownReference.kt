/*
 * Sends a list banner's shown event from a ThreadListPresenter-bound function value to impression
 * tracking, which runs as a task launched in the presenter's launch context.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.core.coroutines.launchTask
import com.pelnono.presentation.listbanner.ListBannerDisplayModel
import kotlin.jvm.internal.FunctionReferenceImpl

class ListBannerShownReference(threadListPresenter: ThreadListPresenter) :
    FunctionReferenceImpl(
        1,
        threadListPresenter,
        ThreadListPresenter::class.java,
        "onListBannerShown",
        "onListBannerShown(Lcom/pelnono/presentation/listbanner/ListBannerDisplayModel\$DataHolder;)V",
        0
    ),
    (ListBannerDisplayModel.DataHolder) -> Unit {

    override fun invoke(dataHolder: ListBannerDisplayModel.DataHolder) {
        val presenter = receiver as ThreadListPresenter
        // Copying the URL into a local lets the null check smart-cast it and fixes the value the
        // launched task sends.
        val impressionTrackingUrl = dataHolder.impressionTrackingUrl
        // With no impression URL the call does nothing, so a banner without one is shown but not
        // tracked.
        if (impressionTrackingUrl != null) {
            presenter.launchTask(presenter.dispatchers.launchContext()) {
                // invoke does not wait for this call; it returns once the task is launched.
                presenter.trackImpression(impressionTrackingUrl)
            }
        }
    }
}
