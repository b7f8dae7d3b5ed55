package app.ui.util

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Observer that delegates to a LiveData. Propagates value changes accordingly.
 */
internal class LiveDataForwarder<T>(
    private val liveData: MutableLiveData<T>
) : Observer<T> {

    override fun onChanged(input: T) {
        // This uses setValue, so it must run on the main thread, where LiveData delivers to
        // observers.
        liveData.value = input
    }
}
