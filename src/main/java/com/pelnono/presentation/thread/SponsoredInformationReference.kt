package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 covers the sponsored holder. The name and signature must match
 * onSponsoredThreadInformationButtonClicked, as reference equality and reflection read them.
 */
class SponsoredInformationReference(threadListPresenter: ThreadListPresenter) :
    FunctionReferenceImpl(
        1,
        threadListPresenter,
        ThreadListPresenter::class.java,
        "onSponsoredThreadInformationButtonClicked",
        "onSponsoredThreadInformationButtonClicked(Lcom/pelnono/presentation/thread/sponsored/SponsoredItemDisplayModel\$SponsoredItemDataHolder;)V",
        0
    ),
    (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Unit {

    override fun invoke(sponsoredItemDataHolder: SponsoredItemDisplayModel.SponsoredItemDataHolder) {
        (receiver as ThreadListPresenter).onSponsoredThreadInformationButtonClicked(sponsoredItemDataHolder)
    }
}
