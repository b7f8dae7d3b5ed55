// Stand-in for kotlinx-coroutines-play-services' Task.await: the real one is built on the Play services Tasks library, which the
// registry here does not serve (see com/google/android/gms/tasks). Only the member the app calls.
package kotlinx.coroutines.tasks

import com.google.android.gms.tasks.Task

/** The stand-in tasks are complete when handed out: returns the result or throws the task's exception. */
@Suppress("RedundantSuspendModifier")
suspend fun <T> Task<T>.await(): T {
    exception?.let { throw it }
    return result
}
