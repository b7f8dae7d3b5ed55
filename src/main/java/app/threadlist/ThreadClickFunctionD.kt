package app.threadlist

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel

/**
 * Thread tap callback; passes the tapped holder straight to the view model.
 */
private class ThreadClickFunctionD(private val viewModel: ThreadListViewModel) :
    (ThreadDisplayModel.ThreadDataHolder) -> Unit {

    override fun invoke(threadDataHolder: ThreadDisplayModel.ThreadDataHolder) {
        viewModel.onThreadClicked(threadDataHolder)
    }
}
