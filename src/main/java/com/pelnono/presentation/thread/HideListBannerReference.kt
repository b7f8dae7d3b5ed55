/*
 * Adapts a ThreadListPresenter into a function value for a list banner's hide button; the hide
 * runs as a task launched in the presenter's launch context instead of inline.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.core.coroutines.launchTask
import com.pelnono.presentation.listbanner.ListBannerDisplayModel
import kotlin.jvm.internal.FunctionReferenceImpl

class HideListBannerReference(threadListPresenter: ThreadListPresenter) :
    FunctionReferenceImpl(
        1,
        threadListPresenter,
        ThreadListPresenter::class.java,
        "onHideListBannerButtonClicked",
        "onHideListBannerButtonClicked(Lcom/pelnono/presentation/listbanner/ListBannerDisplayModel\$DataHolder;)V",
        0
    ),
    (ListBannerDisplayModel.DataHolder) -> Unit {

    override fun invoke(dataHolder: ListBannerDisplayModel.DataHolder) {
        // receiver is the presenter bound at construction; it supplies both the scope for
        // launchTask and its dispatchers.
        val presenter = receiver as ThreadListPresenter
        // Because the work is launched, invoke can return before hideListBanner finishes, and the
        // task's closure keeps the banner data.
        presenter.launchTask(presenter.dispatchers.launchContext()) {
            presenter.hideListBanner(dataHolder)
        }
    }
}
