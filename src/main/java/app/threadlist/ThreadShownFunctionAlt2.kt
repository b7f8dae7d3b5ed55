package app.threadlist

import app.thread.display.ThreadDisplayModel

/**
 * Adapter callback that reports to the view model that a thread was shown.
 */
class ThreadShownFunctionAlt2(private val viewModel: ThreadListViewModel) : (ThreadDisplayModel.ThreadDataHolder) -> Unit {

    override fun invoke(holder: ThreadDisplayModel.ThreadDataHolder) {
        viewModel.onThreadShown(holder)
    }
}
