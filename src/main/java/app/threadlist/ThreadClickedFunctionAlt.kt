/*
 * Adapts onThreadClicked into a thread data callback that has no logic of its own.
 */
package app.threadlist

import app.thread.display.ThreadListItem

class ThreadClickedFunctionAlt(private val viewModel: ThreadListViewModel) : (ThreadListItem.ThreadData) -> Unit {

    override fun invoke(holder: ThreadListItem.ThreadData) {
        viewModel.onThreadClicked(holder)
    }
}
