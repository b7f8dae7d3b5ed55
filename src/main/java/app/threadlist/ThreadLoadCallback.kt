package app.threadlist

import android.view.View
import androidx.lifecycle.Observer
import app.presentation.adapter.DelegatingListAdapter

class ThreadLoadCallback<T> internal constructor(
    private val fragment: ThreadListFragment,
    private val adapter: DelegatingListAdapter,
    private val view: View
) : Observer<T> {

    override fun onChanged(value: T) {
        // Throws ClassCastException if the observed value is not a ThreadListState.
        val state = value as ThreadListState
        // The listener is disabled before submitting; DelayedRefreshRunnable receives this
        // observer as the submit callback.
        adapter.setListenerEnabled(false)
        adapter.getDiffer().submitList(state.getItems(), DelayedRefreshRunnable<T>(this))
    }
}
