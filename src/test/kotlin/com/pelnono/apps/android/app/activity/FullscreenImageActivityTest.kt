package com.pelnono.apps.android.app.activity

import app.start.Screens.awaitUntil
import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.network.ApiHost
import com.pelnono.apps.android.text.style.PepperImageURLSpan
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

// An image link of rich content, tapped: the full-screen image screen opens with its URL and shows the
// picture loaded from the server.
@RunWith(AndroidJUnit4::class)
class FullscreenImageActivityTest {
    @After
    fun stopServer() = StandInServer.stop()

    @Test
    fun imageLinkOpensTheImageFullScreen() {
        ApiHost.url = StandInServer.start(0)
        val url = ApiHost.url + "assets/app/emojis/android/64/smile.png"
        val app = ApplicationProvider.getApplicationContext<Application>()
        PepperImageURLSpan(url).onClick(TextView(app))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(FullscreenImageActivity::class.java.name, intent.component!!.className)

        ActivityScenario.launch<FullscreenImageActivity>(intent).onActivity { activity ->
            awaitUntil { activity.imageView!!.drawable != null }
            assertEquals(-1, activity.imageView!!.layoutParams.width)
        }
    }
}
