/*
 * Reports each thread-shown event, with the thread's data, to the view model's onThreadShown.
 */
package app.threadlist

import app.thread.display.ThreadListItem

class ThreadShownFunction(private val viewModel: ThreadListViewModel) : (ThreadListItem.ThreadData) -> Unit {

    override fun invoke(holder: ThreadListItem.ThreadData) {
        viewModel.onThreadShown(holder)
    }
}
