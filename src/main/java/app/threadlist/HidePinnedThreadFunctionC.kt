package app.threadlist

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel

/**
 * Hide-pinned tap callback; forwards the thread holder unchanged to the view model.
 */
private class HidePinnedThreadFunctionC(private val viewModel: ThreadListViewModel) :
    (ThreadDisplayModel.ThreadDataHolder) -> Unit {

    override fun invoke(threadDataHolder: ThreadDisplayModel.ThreadDataHolder) {
        viewModel.onHidePinnedThreadButtonClicked(threadDataHolder)
    }
}
