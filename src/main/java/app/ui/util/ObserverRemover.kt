/*
 * Detaches two observers from their two LiveData sources in one call, so a paired subscription can
 * be ended through Disposable.
 */
package app.ui.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

internal class ObserverRemover<T, U>(
        private val firstLiveData: LiveData<T>,
        private val firstObserver: Observer<in T>,
        private val secondLiveData: LiveData<U>,
        private val secondObserver: Observer<in U>
) : Disposable {
    override fun remove() {
        firstLiveData.removeObserver(firstObserver)
        secondLiveData.removeObserver(secondObserver)
    }
}
