package app.ui.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Observer that removes itself, once the first non-null value is received.
 */
internal class LiveDataOnceObserver(
    private val liveData: LiveData<*>,
    private val callback: (Any) -> Unit
) : Observer<Any?> {

    override fun onChanged(input: Any?) {
        // Null values are skipped, and the observer stays registered until a non-null value
        // arrives.
        if (input != null) {
            // Removal comes before the callback, so this observer forwards at most one value.
            liveData.removeObserver(this)
            callback(input)
        }
    }
}
