package app.model.usecase

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Lets one use case run at a time among those that share it: a use case that cannot acquire it
 * does not run.
 */
class UseCaseSemaphore {

    private val busy = AtomicBoolean(false)

    /** Takes the semaphore if it is free; false when another use case holds it. */
    fun tryAcquire(): Boolean = busy.compareAndSet(false, true)

    fun release() {
        busy.set(false)
    }
}
