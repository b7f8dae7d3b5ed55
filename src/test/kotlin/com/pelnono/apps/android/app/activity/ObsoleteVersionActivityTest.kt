/*
 * Checks the outdated-version screen: one tap on its button must start an activity for the store
 * address kept in string resources, and must finish the screen.
 */
package com.pelnono.apps.android.app.activity

import app.start.Screens.tap
import android.net.Uri
import android.os.Looper
import android.widget.Button
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.tippingcanoe.mydealz.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class ObsoleteVersionActivityTest {

    @Test
    fun updateOpensTheStoreLinkAndCloses() {
        val activity = Robolectric.buildActivity(ObsoleteVersionActivity::class.java).setup().get()
        // Runs what the launch posted to the main looper, so the screen is fully bound before the
        // tap.
        shadowOf(Looper.getMainLooper()).idle()

        tap(activity.findViewById<Button>(R.id.button))

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Uri.parse(activity.getString(R.string.preferences_about_play_store_url)), started.data)
        assertTrue(activity.isFinishing)
    }
}
