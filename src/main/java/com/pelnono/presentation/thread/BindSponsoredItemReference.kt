package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 covers the sponsored holder. The name and signature must keep matching
 * onBindSponsoredItem for equality and reflection.
 */
class BindSponsoredItemReference(threadListPresenter: ThreadListPresenter) :
    FunctionReferenceImpl(
        1,
        threadListPresenter,
        ThreadListPresenter::class.java,
        "onBindSponsoredItem",
        "onBindSponsoredItem(Lcom/pelnono/presentation/thread/sponsored/SponsoredItemDisplayModel\$SponsoredItemDataHolder;)V",
        0
    ),
    (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Unit {

    override fun invoke(sponsoredItemDataHolder: SponsoredItemDisplayModel.SponsoredItemDataHolder) {
        (receiver as ThreadListPresenter).onBindSponsoredItem(sponsoredItemDataHolder)
    }
}
