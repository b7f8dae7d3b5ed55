package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound to one presenter. Equality and reflection go by the name and signature given here, not by
 * the parameter type of invoke.
 */
class BookmarkButtonReference(threadListPresenter: ThreadListPresenter) :
    FunctionReferenceImpl(
        1,
        threadListPresenter,
        ThreadListPresenter::class.java,
        "onBookmarkButtonClicked",
        "onBookmarkButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/ThreadDisplayModel\$SavableDataHolder;)V",
        0
    ),
    (ThreadDisplayModel.Deal.Base.DataHolder) -> Unit {

    override fun invoke(dealDataHolder: ThreadDisplayModel.Deal.Base.DataHolder) {
        (receiver as ThreadListPresenter).onBookmarkButtonClicked(dealDataHolder)
    }
}
