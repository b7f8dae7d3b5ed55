package app.dispatch

/**
 * Function that ignores the [Throwable] it is given.
 */
object IgnoreThrowableHandler : (Throwable) -> Unit {
    /**
     * Every throwable is dropped, so passing this handler means errors are neither logged nor
     * rethrown.
     */
    override fun invoke(throwable: Throwable) {
        // Intentionally empty
    }
}
