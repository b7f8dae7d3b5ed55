/*
 * Observes thread list state and, on each change, submits that state's items to the list adapter
 * for display.
 */
package app.threadlist

import android.view.View
import androidx.lifecycle.Observer
import app.onboarding.model.ListItem
import app.presentation.adapter.DelegatingListAdapter

class ThreadLoadCallback<T> internal constructor(
    private val fragment: ThreadListFragment,
    private val adapter: DelegatingListAdapter<ListItem>,
    private val view: View
) : Observer<T> {

    override fun onChanged(value: T) {
        // Throws ClassCastException if the observed value is not a ThreadListContent.
        val state = value as ThreadListContent
        // Only the item list from the state is used here, and every other part of the state is
        // ignored.
        adapter.submitList(state.getItems())
    }
}
