/*
 * This callback holds only the view model and forwards every thread data value to its thread-click
 * handler.
 */
package app.threadlist

import app.thread.display.ThreadListItem

private class ThreadClickFunctionD(private val viewModel: ThreadListViewModel) :
    (ThreadListItem.ThreadData) -> Unit {

    override fun invoke(threadDataHolder: ThreadListItem.ThreadData) {
        viewModel.onThreadClicked(threadDataHolder)
    }
}
