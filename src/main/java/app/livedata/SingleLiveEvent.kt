package app.livedata

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.logging.LogDispatcher
import app.ixdetix.AppHelpers
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A [LiveData] implementation that notifies only one observer of a single value set to it
 * even though it's configuration changes, e.g. the rotation of the screen.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * Set by setValue and cleared by the first wrapped observer that delivers, so each value
     * reaches at most one observer.
     */
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(
        owner: LifecycleOwner,
        observer: Observer<in T>
    ) {

        // A second observer is still registered after logging; whichever wrapper runs first clears
        // the flag, and the others get nothing.
        if (hasObservers()) {
            val exception = IllegalStateException("Multiple observers registered; only one will be notified of changes.")
            AppHelpers.logErrorWithThrowable(LogDispatcher, "SingleLiveEvent", exception)
        }

        // Forward a value only while it is still pending, so it is delivered once
        super.observe(owner, Observer<T> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    override fun postValue(value: T) {
        // LiveData posts this to the main thread and then calls the overridden setValue, so posted
        // values are marked pending too.
        super.postValue(value)
    }

    @MainThread
    override fun setValue(value: T?) {
        // Must come before super.setValue, which notifies active observers right away; setting it
        // afterwards would drop that delivery.
        pending.set(true)
        super.setValue(value)
    }

}
