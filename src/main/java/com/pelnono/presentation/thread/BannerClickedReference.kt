/*
 * Binds a ThreadListPresenter to its onBannerClicked handler as a one-argument function value, so
 * any code that takes a (ListBannerDisplayModel.DataHolder) -> Unit can forward a banner click to
 * that presenter.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.listbanner.ListBannerDisplayModel
import kotlin.jvm.internal.FunctionReferenceImpl

class BannerClickedReference(threadListPresenter: ThreadListPresenter) :
    FunctionReferenceImpl(
        1,
        threadListPresenter,
        ThreadListPresenter::class.java,
        "onBannerClicked",
        "onBannerClicked(Lcom/pelnono/presentation/listbanner/ListBannerDisplayModel\$DataHolder;)V",
        0
    ),
    (ListBannerDisplayModel.DataHolder) -> Unit {

    /**
     * receiver holds the presenter given to the constructor, so the cast recovers it; the data
     * holder is passed through unchanged.
     */
    override fun invoke(dataHolder: ListBannerDisplayModel.DataHolder) {
        (receiver as ThreadListPresenter).onBannerClicked(dataHolder)
    }
}
