/*
 * Starts the app as the launcher would. StandInServer is started on a free port and ApiHost is
 * pointed at it, and the manifest's launch intent is run through ActivityScenario. The activity
 * that ends up in front is written out as an indented view tree and a PNG. The server is stopped
 * in finally, even when the launch throws.
 */
package app.start

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.network.ApiHost
import org.junit.Test
import org.junit.runner.RunWith
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer
import java.io.File

/**
 * "Run the app" as Android starts it: the manifest's Application, then its launcher activity, against the stand-in server
 * on 127.0.0.1. Writes target/launch.png and target/launch.txt (the visible views).
 * mvn -q test -Dtest=LaunchApp   (excluded from the normal test run)
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchApp {
    @Test
    fun launch() {
        StandInServer.start(0)
        // ApiHost.url must be set before the launch intent runs, so that the app's calls reach the
        // server just started.
        ApiHost.url = StandInServer.url()
        try {
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            println("Application: ${context.javaClass.name}")
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
                ?: error("no launcher activity in the manifest yet (see README: Start the app)")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            println("Launching ${intent.component?.className}")
            ActivityScenario.launch<android.app.Activity>(intent).use { scenario ->
                var shown: android.app.Activity? = null
                scenario.onActivity { launcher ->
                    // The launcher may first start another screen (the privacy choices on a first run): show that one.
                    val end = System.currentTimeMillis() + 10_000
                    var next: Intent? = null
                    while (next == null && System.currentTimeMillis() < end) {
                        shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); next = shadowOf(launcher).nextStartedActivity
                    }
                    // nextStartedActivity only records the intent, so a started activity is built
                    // and taken through setup() here. When nothing was started, the launcher
                    // itself is dumped.
                    shown = next?.let { println("It starts ${it.component?.className}"); Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<android.app.Activity>, it).setup().get() } ?: launcher
                    shadowOf(Looper.getMainLooper()).idle()
                }
                shown!!.let { activity ->
                    val dump = StringBuilder()
                    dump(activity.window.decorView, 0, dump)
                    print(dump)
                    File("target/launch.txt").absoluteFile.writeText(dump.toString())
                    println("Screenshot: " + Screenshots.save(activity, "launch"))
                }
            }
        } finally {
            StandInServer.stop()
        }
    }

    /**
     * Appends one line per visible view, indented two spaces per level: class name, #entry name
     * when the id resolves, quoted text for a TextView, and the laid-out size. A view that is not
     * VISIBLE is skipped with its whole subtree. Example: a TextView at depth 2 with text Hi at
     * 100x40 gives four spaces, then TextView "Hi" [100x40].
     */
    private fun dump(v: View, depth: Int, out: StringBuilder) {
        if (v.visibility != View.VISIBLE) return
        val text = (v as? TextView)?.text?.let { " \"$it\"" } ?: ""
        // getResourceEntryName throws for an id with no resource entry; such views simply get no
        // id.
        val id = if (v.id != View.NO_ID) try { " #" + v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "" } else ""
        out.append("  ".repeat(depth) + v.javaClass.simpleName + id + text + " [${v.width}x${v.height}]\n")
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1, out)
    }
}
