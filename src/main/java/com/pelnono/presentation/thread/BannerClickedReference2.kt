/*
 * Wraps a ThreadListPresenter as a (ListBannerDisplayModel.DataHolder) -> Unit whose calls become
 * onBannerClicked calls on that presenter, with the banner's data as the only argument.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.listbanner.ListBannerDisplayModel
import kotlin.jvm.internal.FunctionReferenceImpl

class BannerClickedReference2(threadListPresenter: ThreadListPresenter) :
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
     * The cast succeeds because receiver is the non-null presenter bound when this object was
     * built.
     */
    override fun invoke(dataHolder: ListBannerDisplayModel.DataHolder) {
        (receiver as ThreadListPresenter).onBannerClicked(dataHolder)
    }
}
