package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * This has the same binding as BindSponsoredItemReference. Name, signature and bound presenter
 * match, so instances on one presenter compare equal.
 */
class BindSponsoredItemReference2(threadListPresenter: ThreadListPresenter) :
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
