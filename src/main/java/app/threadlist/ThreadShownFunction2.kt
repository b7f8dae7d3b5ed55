package app.threadlist

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel

/**
 * Called when a thread is shown; reports its holder to the view model.
 */
private class ThreadShownFunction2(private val viewModel: ThreadListViewModel) :
    (ThreadDisplayModel.ThreadDataHolder) -> Unit {

    override fun invoke(threadDataHolder: ThreadDisplayModel.ThreadDataHolder) {
        viewModel.onThreadShown(threadDataHolder)
    }
}
