package app.start

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * "Run the app": starts the manifest's launcher activity under Robolectric, prints the view tree
 * and writes target/launch.png.  mvn test -Dtest=LaunchApp   (excluded from the normal test run)
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchApp {
    @Test
    fun launch() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: error("no launcher activity in the manifest")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        println("Launching ${intent.component?.className}")
        ActivityScenario.launch<android.app.Activity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                dump(activity.window.decorView, 0)
                println("Screenshot: " + Screenshots.save(activity, "launch"))
            }
        }
    }

    private fun dump(v: View, depth: Int) {
        val text = (v as? TextView)?.text?.let { " \"$it\"" } ?: ""
        val id = if (v.id != View.NO_ID) try { " #" + v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "" } else ""
        println("  ".repeat(depth) + v.javaClass.simpleName + id + text + " [${v.width}x${v.height}]")
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
