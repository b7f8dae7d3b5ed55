/*
 * Delegates hide-pinned taps by forwarding the thread data it is invoked with to the view model's
 * matching handler.
 */
package app.threadlist

import app.thread.display.ThreadListItem

private class HidePinnedThreadFunctionC(private val viewModel: ThreadListViewModel) :
    (ThreadListItem.ThreadData) -> Unit {

    override fun invoke(threadDataHolder: ThreadListItem.ThreadData) {
        viewModel.onHidePinnedThreadButtonClicked(threadDataHolder)
    }
}
