/*
 * Clears the selection when items are inserted at position 0 while scrolled is set. It then resets
 * scrolled after every insertion, wherever that insertion happens.
 */
package app.presentation.adapter

import androidx.recyclerview.widget.RecyclerView
import app.threads.SelectionState

class ScrollEndListener(val scrollable: SelectionState) : RecyclerView.AdapterDataObserver() {
    var scrolled: Boolean = false

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {

        if (positionStart == 0) {
            if (scrolled) {
                scrollable.clearSelection()
            }
        }
        scrolled = false

    }

}
