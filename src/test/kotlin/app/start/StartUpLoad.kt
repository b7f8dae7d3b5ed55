package app.start

import app.di.AppGraph
import com.pelnono.apps.android.app.PepperApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * The start-up configuration load runs in the app-long scope once the main database opens, as on a device.
 * Robolectric calls this plugin (META-INF/services) before each test sets up its app: it waits for the load that the
 * app of the test before started, so that the load ends in that test's database and not in the next one's.
 * It also drops Material's snackbar queue, a JVM-wide singleton: a snackbar that an earlier test showed stays its current
 * one (its timeout went with that test's looper), and a new snackbar queued behind it is held only weakly, so a GC lost it.
 */
class StartUpLoad : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager").apply { isAccessible = true }.set(null, null)
        runCatching { AppGraph.get(CoroutineScope::class.java) }.onSuccess(::await)
    }

    companion object {
        /** Loads that outlived the bound: reported once, and not waited for again by the tests after. */
        private val hung = mutableSetOf<Job>()

        private fun await(scope: CoroutineScope) {
            val loads = scope.coroutineContext.job.children.filter { it !in hung }.toList()
            runBlocking { withTimeoutOrNull(10_000) { loads.joinAll() } } ?: loads.filter { it.isActive }.let { still ->
                hung += still
                val stacks = Thread.getAllStackTraces().values.filter { t -> t.any { it.className.startsWith("app.startup.") } }
                System.err.println("the start-up load still runs after 10 s: $still\n" + stacks.joinToString("\n\n") { it.joinToString("\n\tat ") })
            }
        }

        /** Opens the main database, as the first screen does, and waits for the start-up load that this starts. */
        fun await() {
            PepperApplication.sharedDatabase.openHelper.writableDatabase
            await(AppGraph.get(CoroutineScope::class.java))
        }
    }
}
