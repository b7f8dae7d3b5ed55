package app.threadlist

import app.thread.display.ThreadDisplayModel

/**
 * Adapter callback that forwards a click on a thread row to the view model.
 */
class ThreadClickedFunctionAlt(private val viewModel: ThreadListViewModel) : (ThreadDisplayModel.ThreadDataHolder) -> Unit {

    override fun invoke(holder: ThreadDisplayModel.ThreadDataHolder) {
        viewModel.onThreadClicked(holder)
    }
}
