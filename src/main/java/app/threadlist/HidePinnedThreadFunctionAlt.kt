package app.threadlist

import app.thread.display.ThreadDisplayModel

/**
 * Adapter callback that forwards a pinned thread's hide click to the view model.
 */
class HidePinnedThreadFunctionAlt(private val viewModel: ThreadListViewModel) : (ThreadDisplayModel.ThreadDataHolder) -> Unit {

    override fun invoke(holder: ThreadDisplayModel.ThreadDataHolder) {
        viewModel.onHidePinnedThreadButtonClicked(holder)
    }
}
