/*
 * This stateless callback hands the thread data it is invoked with straight to the view model's
 * onThreadShown.
 */
package app.threadlist

import app.thread.display.ThreadListItem

private class ThreadShownFunctionB(private val viewModel: ThreadListViewModel) :
    (ThreadListItem.ThreadData) -> Unit {

    override fun invoke(threadDataHolder: ThreadListItem.ThreadData) {
        viewModel.onThreadShown(threadDataHolder)
    }
}
