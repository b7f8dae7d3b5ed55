/*
 * Runs ClearImageCacheTask and checks that status 1 reaches both the registered listener's bundle
 * and the task's statusCode.
 */
package f.a.g.a.h.a.loaders

import app.start.Screens.awaitUntil
import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class ClearImageCacheTaskTest {
    @Test
    fun startedTaskClearsTheImageCacheInTheBackgroundAndDeliversItsStatus() {
        val task = ClearImageCacheTask(ApplicationProvider.getApplicationContext(), Bundle())
        var delivered: Bundle? = null
        task.registerListener(1) { _, data -> delivered = data as Bundle }

        task.startLoading()
        awaitUntil { delivered != null }

        assertEquals(1, delivered!!.getInt("arg:status"))
        assertEquals(1, task.statusCode)
    }
}
