package app.paging

import java.util.concurrent.Executor

/**
 * Executors to be used when a [androidx.paging.PagedList] is created.
 */
internal class DispatchExecutor private constructor(
    private val kind: Int
) : Executor {

    /**
     * The constructor is private, so these two are the only instances.
     */
    companion object {
        val IMMEDIATE = DispatchExecutor(0)
        val BACKGROUND = DispatchExecutor(1)
    }

    // Neither kind runs the given command.
    override fun execute(command: Runnable) {
        // Only kinds 0 and 1 can be constructed, so the else branch is never reached.
        when (kind) {
            0 -> {
            }
            1 -> {
            }
            else -> throw NullPointerException()
        }
    }
}
