package app.core.common.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.ui.util.LiveDataOnceObserver

/**
 * Delivers the first non-null value to onChanged, then stops observing.
 */
@Suppress("UNCHECKED_CAST")
fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, onChanged: (T) -> Unit) {
    observe(owner, LiveDataOnceObserver(this) { value -> onChanged(value as T) })
}
