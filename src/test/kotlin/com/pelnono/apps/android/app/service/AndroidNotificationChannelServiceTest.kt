/*
 * Runs the channel-creating service's work once under a plain Application, then checks through
 * NotificationManager which channels exist and which flags in "application_preferences" got set.
 * The first test starts with no flags and expects all listed channels plus both "_created_v2"
 * flags. The second presets only the general flag and expects the conversation channel to stay
 * absent while the bot channel is still created, so each group depends on its own flag.
 */
package com.pelnono.apps.android.app.service

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class AndroidNotificationChannelServiceTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val manager = context.getSystemService(NotificationManager::class.java)

    /**
     * Robolectric drives the service through onCreate, then onHandleWork is called directly with
     * an empty Intent, so the work runs synchronously on the test thread.
     */
    private fun runService() =
        Robolectric.buildService(AndroidNotificationChannelService::class.java).create().get().onHandleWork(Intent())

    @Test
    fun createsTheChannelsThatNotificationsArePostedTo() {
        runService()

        assertEquals("New private messages", manager.getNotificationChannel("notification_channel_conversation").description)
        assertEquals("Deal bot", manager.getNotificationChannel("notification_channel_lorlaza").name)
        for (id in listOf("notification_channel_keyword_alert", "notification_channel_default",
                "notification_channel_community", "notification_channel_event")) {
            assertEquals(id, manager.getNotificationChannel(id).id)
        }
        val flags = context.getSharedPreferences("application_preferences", Context.MODE_PRIVATE)
        assertTrue(flags.getBoolean("notification_channel_created_v2", false))
        assertTrue(flags.getBoolean("notification_channel_lorlaza_created_v2", false))
    }

    @Test
    fun eachGroupIsCreatedOnlyWhileItsFlagIsUnset() {
        // commit writes the flag synchronously, so it is stored before the service reads it.
        context.getSharedPreferences("application_preferences", Context.MODE_PRIVATE).edit()
            .putBoolean("notification_channel_created_v2", true).commit()

        runService()

        // Null here shows that the group guarded by the preset flag was skipped.
        assertNull(manager.getNotificationChannel("notification_channel_conversation"))
        assertEquals("Deal bot", manager.getNotificationChannel("notification_channel_lorlaza").name)
    }
}
