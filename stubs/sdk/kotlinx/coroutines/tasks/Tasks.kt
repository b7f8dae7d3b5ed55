// Stand-in for kotlinx-coroutines-play-services' Task.await: the real one is built on the Play services Tasks library, which the
// registry here does not serve (see com/google/android/gms/tasks). Only the member the app calls.
package kotlinx.coroutines.tasks

import com.google.android.gms.tasks.Task

/** The stand-in tasks have already succeeded when handed out: returns the result. */
@Suppress("RedundantSuspendModifier")
suspend fun <T> Task<T>.await(): T = result
