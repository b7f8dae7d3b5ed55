package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Supplies the [CoroutineDispatcher]s to use.
 */
interface DispatcherProvider {

    /**
     * Dispatcher for work that must run on the main thread.
     */
    val mainDispatcher: CoroutineDispatcher

    /**
     * Dispatcher for blocking I/O work.
     */
    val ioDispatcher: CoroutineDispatcher

    /**
     * Dispatcher for CPU-bound work.
     */
    val defaultDispatcher: CoroutineDispatcher

    /** The main thread's dispatcher, as the list's domain error handler switches to it. */
    fun main(): CoroutineDispatcher = mainDispatcher
}
