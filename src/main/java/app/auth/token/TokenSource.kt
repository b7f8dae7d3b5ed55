package app.auth.token

// Supplies a token asynchronously.
interface TokenSource {

    /**
     * This is a suspend function, so callers must run it from a coroutine.
     */
    suspend fun fetchToken(): String
}
