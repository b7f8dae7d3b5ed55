package app.threadlist

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel

/**
 * Hide-pinned tap callback; the view model receives the thread holder as given.
 */
private class HidePinnedThreadFunctionB(private val viewModel: ThreadListViewModel) :
    (ThreadDisplayModel.ThreadDataHolder) -> Unit {

    override fun invoke(threadDataHolder: ThreadDisplayModel.ThreadDataHolder) {
        viewModel.onHidePinnedThreadButtonClicked(threadDataHolder)
    }
}
