/*
 * Seeds two notifications of one stack, each with a payload, in the app's shared database. It then
 * sends the receiver cancel intents and polls until the stored ids match what is expected.
 * Database work runs through io, which submits it to a single-thread executor and waits for the
 * result, so those calls leave the main thread while the steps still run in order. dismiss idles
 * the main looper between polls so the broadcast gets delivered.
 */
package app.notifications

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.testing.WorkManagerTestInitHelper
import app.criteria.model.NotificationPayloadType
import app.criteria.model.TemplateNotification
import app.data.database.model.NotificationPayloadEntity
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.content.broadcastreceiver.AndroidTemplateNotificationCanceledBroadcastReceiver
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

// Dismissing a push notification reaches the app's receiver as the host delivers it: the stored notification is
// forgotten and its payload marked for deletion; dismissing a stack's summary forgets the whole stack.
@RunWith(AndroidJUnit4::class)
class DismissNotificationTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A getter, so each use reads the application's current sharedDatabase rather than one
     * captured when the test was built.
     */
    private val database get() = PepperApplication.sharedDatabase

    /**
     * Future.get blocks until the block finishes and rethrows its exception wrapped in an
     * ExecutionException.
     */
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    /**
     * Sorting makes the comparison independent of the order in which the DAO returns rows.
     */
    private fun stored() = io { database.notificationDao().getAll().map { it.uniqueId }.sorted() }

    private fun dismiss(key: String, value: String, expected: List<String>) {
        // The extra key is the app's prefix plus key, so one helper sends either a notification id
        // or a stack id.
        context.sendBroadcast(Intent(context, AndroidTemplateNotificationCanceledBroadcastReceiver::class.java)
            .putExtra("com.tippingcanoe.mydealz.extra:$key", value))
        // Up to 100 polls, 20 ms apart, about two seconds in all. Once the ids match, the
        // remaining rounds skip.
        repeat(100) { if (stored() != expected) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        assertEquals(expected, stored())
    }

    @Before
    fun storeTwoStackedNotifications() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        io {
            // Both share stackWith "conversation-7", which the stack dismissal at the end names.
            // Each payload starts as UNSET, so a change of type is visible.
            for (id in listOf("push-1", "push-2")) {
                database.notificationDao().insert(TemplateNotification().apply {
                    uniqueId = id; androidChannel = "notification_channel_conversation"; displayTemplate = "title_description"
                    pushMessageType = "conversation"; stackWith = "conversation-7"
                })
                database.notificationPayloadDao().update(NotificationPayloadEntity(id, "{}", NotificationPayloadType.UNSET))
            }
        }
    }

    @Test
    fun dismissingForgetsTheNotificationThenTheStack() {
        dismiss("notification_id", "push-1", listOf("push-2"))
        // Only the dismissed notification's payload changes type. push-2 keeps UNSET.
        assertEquals(NotificationPayloadType.NOTIFICATIONPayload, io { database.notificationPayloadDao().get("push-1")!!.type })
        assertEquals(NotificationPayloadType.UNSET, io { database.notificationPayloadDao().get("push-2")!!.type })

        // Dismissing the stack removes the remaining push-2, leaving no stored ids.
        dismiss("notification_stack_id", "conversation-7", emptyList())
    }
}
