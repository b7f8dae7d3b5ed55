package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Accepts bookmarkable holders. Equality and reflection go by the name and signature given here,
 * not by the parameter type of invoke.
 */
class BookmarkButtonReference2(threadListPresenter: ThreadListPresenter) :
    FunctionReferenceImpl(
        1,
        threadListPresenter,
        ThreadListPresenter::class.java,
        "onBookmarkButtonClicked",
        "onBookmarkButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/ThreadDisplayModel\$SavableDataHolder;)V",
        0
    ),
    (ThreadDisplayModel.Bookmarkable.Base.DataHolder) -> Unit {

    override fun invoke(bookmarkableDataHolder: ThreadDisplayModel.Bookmarkable.Base.DataHolder) {
        (receiver as ThreadListPresenter).onBookmarkButtonClicked(bookmarkableDataHolder)
    }
}
