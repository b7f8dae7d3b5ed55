package app.core.data.dao.wrapper

/**
 * Deletes a thread together with the rows that hang on it in the other tables.
 */
interface DeleteWithDependenciesDaoWrapper {
    /** Blocking; call it off the main thread. */
    fun deleteThread(threadId: Long)
}
