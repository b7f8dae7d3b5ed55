/*
 * Binds a ThreadListPresenter's showThreadListFromFooter as a no-argument function value.
 */
package com.pelnono.presentation.thread

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Declared with arity 0 because the target takes no parameters; invoke only calls through to the
 * presenter.
 */
class ShowThreadListFromFooterReference(threadListPresenter: ThreadListPresenter) :
    FunctionReferenceImpl(
        0,
        threadListPresenter,
        ThreadListPresenter::class.java,
        "showThreadListFromFooter",
        "showThreadListFromFooter()V",
        0
    ),
    () -> Unit {

    override fun invoke() {
        (receiver as ThreadListPresenter).showThreadListFromFooter()
    }
}
