/*
 * This stateless callback routes each thread data value straight to the view model's
 * onHidePinnedThreadButtonClicked, without changing it.
 */
package app.threadlist

import app.thread.display.ThreadListItem

private class HidePinnedThreadFunctionB(private val viewModel: ThreadListViewModel) :
    (ThreadListItem.ThreadData) -> Unit {

    override fun invoke(threadDataHolder: ThreadListItem.ThreadData) {
        viewModel.onHidePinnedThreadButtonClicked(threadDataHolder)
    }
}
