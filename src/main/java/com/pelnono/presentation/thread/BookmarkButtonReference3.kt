package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * This has the same binding as BookmarkButtonReference and accepts deal holders. Equality follows
 * the name, signature and bound presenter given here.
 */
class BookmarkButtonReference3(threadListPresenter: ThreadListPresenter) :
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
