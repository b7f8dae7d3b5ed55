package app.core.scroll

import androidx.fragment.app.Fragment
import app.threads.Resettable
import app.threads.SelectionState
import core.app.ui.base.scroll.contract.Scrollable

/**
 * Runs when the bottom item of the shown screen is selected again: a list that is not at its
 * start scrolls back to it; one already at its start is reset, which reloads it.
 */
fun Fragment.scrollToStartOrRefresh() {
    when {
        this is SelectionState && !hasSelection() -> clearSelection()
        this is Resettable -> reset()
        this is Scrollable -> scrollToTop()
        this is SelectionState -> clearSelection()
    }
}
