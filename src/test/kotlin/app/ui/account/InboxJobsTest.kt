package app.ui.account

import app.start.Screens.tap
import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.JobIntentService
import androidx.core.app.RemoteInput
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.testing.WorkManagerTestInitHelper
import app.db.model.AccountField
import app.di.AppProviders
import app.network.ApiHost
import app.start.Screens
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.RemoteMessage
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.app.activity.ChooseMessageRecipientActivity
import com.pelnono.apps.android.app.activity.ConversationActivity
import com.pelnono.apps.android.app.service.PepperFirebaseMessagingService
import com.pelnono.apps.android.app.service.PostPepperActivityMarkReadService
import com.pelnono.apps.android.app.service.QuickReplyService
import com.pelnono.apps.android.presentation.MainActivity
import com.pelnono.presentation.userprivacychoices.UserPrivacyChoicesActivity
import com.tippingcanoe.mydealz.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.Executors

// The inbox jobs as the app runs them for a signed-in user (dealhunter, who talks with bargainbea in conversation 7001)
// against the stand-in server: the conversations tab, a conversation, the recipient search, the activity feed, and a
// conversation push that is shown, tapped and answered from the notification. The inbox and the activity feed are opened
// from the launcher's home, by its bottom navigation.
// Native graphics: the inbox opens at the bot's page, whose message rows set their text precomputed, which legacy
// graphics' Paint cannot compare.
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InboxJobsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Suppress("UNCHECKED_CAST")
    private val messages get() = (StandInServer.store().conversations[0]["messages"] as List<Map<String, Any?>>).map { it["message"] }

    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        var ok = done()
        while (!ok && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
            ok = done()
        }
        assertTrue(ok)
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The home opened from the launcher (its first start's privacy choices accepted) at its bottom navigation's item. */
    private fun home(item: Int): MainActivity {
        val home = Screens.launch(MainActivity::class.java, Intent(context, MainActivity::class.java))
        Screens.acceptPrivacyChoices(home)
        tap(home.findViewById<View>(item))
        return home
    }

    /** The home's inbox at its messages tab, picked by the title it shows. */
    private fun inboxMessages(): MainActivity = home(R.id.bottom_item_inbox).also { home ->
        awaitUntil { home.findViewById<TabLayout>(R.id.tab_layout) != null }
        val tabs = home.findViewById<TabLayout>(R.id.tab_layout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text == "Messages" }.select()
    }

    /** The conversation with bargainbea, opened by a tap on its inbox row as the list lays it out; and the request that opened it. */
    private fun openConversation(inbox: MainActivity): Pair<ConversationActivity, ShadowActivity.IntentForResult> {
        var conversations: View = Screens.awaitText(inbox, "bargainbea")
        while (conversations !is RecyclerView) conversations = conversations.parent as View
        tap(Screens.scrollTo(conversations) { row -> row.takeIf { "bargainbea" in texts(row) } }!!)
        val request = shadowOf(inbox).nextStartedActivityForResult
        assertEquals(ConversationActivity::class.java.name, request.intent.component?.className)
        val conversation = Screens.launch(ConversationActivity::class.java, request.intent)
        awaitUntil { "Hi, is the headphone deal still on?" in texts(conversation.window.decorView) }
        return conversation to request
    }

    /** A conversation push as the push service hands it to the app's messaging service (off the main thread); the one shown. */
    private fun receiveConversationPush(id: String = "push-9", extra: Map<String, String> = emptyMap()): Notification? {
        val service = Robolectric.buildService(PepperFirebaseMessagingService::class.java).create().get()
        io { service.onMessageReceived(RemoteMessage("push", extra + mapOf("unique_id" to id, "display_template" to "title_description",
            "pepper_push_message_type" to "conversation", "android_channel" to "notification_channel_conversation",
            "title" to "bargainbea", "description" to "Are you there?", "conversation_id" to "7001", "stack_with" to "conversation-7001",
            "destination" to """{"id":"conversation-7001","type":"user_conversation","url":"https://www.deals.test/conversation/7001",
                "metadata":{"user_id":7001,"username":"bargainbea"}}"""))) }
        awaitUntil { shown() != null }
        return shown()
    }

    private fun shown() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        .firstOrNull { it.extras.getCharSequence("android.title") == "bargainbea" }

    @Before
    fun signIn() {
        // Work runs as the app has it run: its workers are made by the app's worker factory.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, (context as PepperApplication).workManagerConfiguration)
        ApiHost.url = StandInServer.start(0)
        StandInServer.store().tokens["token-of-hunter"] = 1L
        AppProviders.storeAccount(context, 1L, "dealhunter", "Deal Legend", false, null, "hunter@deals.test", null, "",
            "token-of-hunter", "secret-of-hunter", true, true, true, true, false)
        awaitUntil { io { PepperApplication.sharedPreferencesDatabase.getSettingsDao().findByKey(AccountField.CAN_ACCESS_INBOX) } != null }
    }

    @After
    fun stop() = StandInServer.stop()

    @Test
    fun conversationsTabListsTheServersConversationsAndCancelsTheirPushes() {
        assertNotNull(receiveConversationPush())
        val activity = inboxMessages()
        awaitUntil { texts(activity.window.decorView).containsAll(listOf("bargainbea", "Yes, until Sunday.")) }
        // Selecting the tab has CancelAndroidNotificationWorker cancel the conversation pushes and forget them.
        awaitUntil { shown() == null && io { PepperApplication.sharedDatabase.notificationDao().getAll().isEmpty() } }
        assertNull(io { PepperApplication.sharedDatabase.notificationPayloadDao().get("push-9") })
    }

    @Test
    fun twoPushesOfAConversationStackUnderOneSummaryListingBoth() {
        val stack = mapOf("stack_title" to "{one}# message|{other}{0} messages", "stack_notification_type_caption" to "Conversations")
        receiveConversationPush("push-9", stack + ("one_line_summary" to "bargainbea: Are you there?"))
        receiveConversationPush("push-10", stack + ("one_line_summary" to "bargainbea: Hello?"))
        val summary = { shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification("summary_conversation-7001", 0) }
        awaitUntil { summary()?.extras?.getCharSequenceArray("android.textLines")?.size == 2 }
        assertEquals("2 messages", summary().extras.getCharSequence("android.title").toString())
        assertEquals(setOf("bargainbea: Are you there?", "bargainbea: Hello?"),
            summary().extras.getCharSequenceArray("android.textLines")!!.map { it.toString() }.toSet())
    }

    // Opened from the inbox's row at the launch command's size: the messages are drawn, each row read as the list lays it out.
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun conversationOpenedFromTheInboxShowsItsMessagesAndSendsAReply() {
        openConversation(inboxMessages()).first.let { a ->
            val drawn = Screens.scan(a.findViewById(android.R.id.list)) { row ->
                row.findViewById<TextView>(R.id.message_text)?.takeIf { it.isShown && it.height > 0 }
                    ?.let { it.text.toString() to row.findViewById<TextView>(R.id.message_date_time).text.toString() } }
            // Each message under its date: day, short month, year (the seed's messages are from an earlier year) and time.
            val date = DateTimeFormatter.ofPattern("d MMM yyyy HH:mm", Locale.ENGLISH).withZone(ZoneId.systemDefault())
            assertEquals(listOf("Yes, until Sunday." to date.format(Instant.ofEpochSecond(1765803000)),
                "Hi, is the headphone deal still on?" to date.format(Instant.ofEpochSecond(1765802000))), drawn)
            a.conversationFragment.messageInput.setText("See you then")
            tap(a.findViewById<View>(R.id.submit))
            awaitUntil { messages.last() == "See you then" }
        }
    }

    @Test
    fun conversationDeletedFromItsMenuLeavesTheServerAndTheInbox() {
        val inbox = inboxMessages()
        val (a, request) = openConversation(inbox)
        a.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_delete, 0)
        awaitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        awaitUntil { a.isFinishing }
        assertEquals(61454, shadowOf(a).resultCode)
        assertTrue(StandInServer.store().conversations.none { (it["conversation_id"] as Number).toLong() == 7001L })
        // Back on the inbox, with the screen's result handed back.
        shadowOf(inbox).receiveResult(request.intent, shadowOf(a).resultCode, shadowOf(a).resultIntent)
        awaitUntil { "bargainbea" !in texts(inbox.window.decorView) }
    }

    @Test
    fun aMessageThatFailedToSendShowsItsText() {
        openConversation(inboxMessages()).first.let { a ->
            StandInServer.stop()
            a.conversationFragment.messageInput.setText("See you then")
            tap(a.findViewById<View>(R.id.submit))
            awaitUntil { a.getString(R.string.conversation_error_occurred) in texts(a.window.decorView) }
            assertTrue("See you then" in texts(a.window.decorView))
            assertFalse(a.getString(R.string.content_display_error) in texts(a.window.decorView))
        }
    }

    @Test
    fun aFailedMessageSentAgainFromItsMenuWhileTheServerIsDownTellsOfTheFailure() {
        openConversation(inboxMessages()).first.let { a ->
            StandInServer.stop()
            a.conversationFragment.messageInput.setText("See you then")
            tap(a.findViewById<View>(R.id.submit))
            awaitUntil { a.getString(R.string.conversation_error_occurred) in texts(a.window.decorView) }
            // The send's failure is told once; sent again from the message's menu, the failure is told again.
            val failure = a.getString(R.string.empty_description_unknown_error)
            awaitUntil { failure !in texts(a.window.decorView) }
            tap(Screens.awaitText(a, "See you then"))
            shadowOf(Looper.getMainLooper()).idle()
            tap(Screens.awaitText(ShadowDialog.getLatestDialog().window!!, a.getString(R.string.menu_title_send_again)))
            awaitUntil { failure in texts(a.window.decorView) }
        }
    }

    // Turned with the device, the conversation keeps its messages: its retained query is taken up again.
    @Test
    fun aConversationTurnedWithTheDeviceKeepsItsMessages() {
        ActivityScenario.launch<ConversationActivity>(openConversation(inboxMessages()).second.intent).use { scenario ->
            scenario.recreate().onActivity { a -> awaitUntil { "Hi, is the headphone deal still on?" in texts(a.window.decorView) } }
        }
    }

    @Test
    fun theBotInboxOfANewUserShowsItsMessagesAndTheUnsubscribeItem() {
        val home = home(R.id.bottom_item_inbox)
        // The first visit subscribes the user (the bot's onboarding), then shows the bot's messages on its page.
        val message = Screens.awaitText(home, "Free organic apples are now over 500 degrees.")
        assertTrue(message.height > 0 && home.findViewById<View>(R.id.pager).height > 0)
        assertEquals(true, StandInServer.store().lorlazaSubscribed[1L])
        val item = { home.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_lorlaza_unsubscribe) }
        awaitUntil { item()?.isVisible == true }
        assertEquals("Unsubscribe", item().title.toString())
    }

    @Test
    fun chosenRecipientOpensAConversationWithThem() {
        ActivityScenario.launch<ChooseMessageRecipientActivity>(Intent(context, ChooseMessageRecipientActivity::class.java)).onActivity { a ->
            a.findViewById<EditText>(R.id.recipient_username).setText("barg")
            awaitUntil { "bargainbea" in texts(a.window.decorView) }
            tap(a.findViewById<RecyclerView>(android.R.id.list).getChildAt(0))
            val next = shadowOf(a).nextStartedActivity
            assertEquals(ConversationActivity::class.java.name, next.component?.className)
            assertEquals("bargainbea", next.getStringExtra("com.tippingcanoe.mydealz.extra:username"))
        }
    }

    @Test
    fun activityFeedShowsTheUsersActivitiesAndMarksOneRead() {
        StandInServer.store().addActivity(1L, 3, "bargainbea sent you a message", "Hello", null)
        val activity = home(R.id.bottom_item_notifications)
        awaitUntil { "bargainbea sent you a message" in texts(activity.window.decorView) }

        tap(activity.findViewById<RecyclerView>(android.R.id.list).getChildAt(0))
        val job = context.getSystemService(JobScheduler::class.java).getPendingJob(12)
        assertEquals(PostPepperActivityMarkReadService::class.java.name, job.service.className)
        // The host runs the queued work: the activity the row showed is marked read on the server.
        val activityId = StandInServer.store().activities.last()["activity_id"] as Long
        val markRead = Robolectric.buildService(PostPepperActivityMarkReadService::class.java).create().get()
        io { markRead.onHandleWork(Intent().putExtra("com.tippingcanoe.mydealz.extra:activity_id", activityId)
            .putExtra("com.tippingcanoe.mydealz.extra:activity_type_id", 3L)) }
        assertEquals(true, StandInServer.store().activities.last()["read"])
    }

    @Test
    fun aThreadActivityShowsItsThreadAndTheMenusMarkItAndAllRead() {
        StandInServer.store().addActivity(1L, 3, "bargainbea sent you a message", "Hello", null)
        StandInServer.store().addActivity(1L, 3, "bargainbea commented on", "Nice find", 1004L)
        val activity = home(R.id.bottom_item_notifications)
        // The row shows the thread it is about (its temperature and title) and its two lines.
        awaitUntil { "60° 10 percent off groceries with code FRESH10" in texts(activity.window.decorView) }
        listOf("bargainbea commented on", "Nice find").forEach { Screens.awaitText(activity, it) }
        assertFalse(activity.getString(R.string.content_display_error) in texts(activity.window.decorView))
        val read = { io { PepperApplication.sharedDatabase.query("SELECT activities_read FROM activities ORDER BY activities_id", null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getInt(0) else null }.toList() } } }

        // The row's menu (a long press) marks it read; the screen's menu marks all read. The feed stays on screen.
        tap(activity.findViewById<RecyclerView>(android.R.id.list).getChildAt(0), long = true)
        shadowOf(Looper.getMainLooper()).idle()
        tap(Screens.awaitText(ShadowDialog.getLatestDialog().window!!, "Mark as read"))
        awaitUntil { read() == listOf(0, 1) }
        val markAll = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_mark_all_read)
        assertTrue(markAll.isVisible && markAll.title.toString() == "Mark all as read")
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_mark_all_read, 0)
        awaitUntil { read() == listOf(1, 1) }
        assertTrue(StandInServer.store().activities.all { it["read"] == true })
        assertFalse(activity.isFinishing)
        assertTrue("Hello" in texts(activity.window.decorView))
    }

    @Test
    fun conversationPushIsShownOpensTheInboxAndTakesAQuickReply() {
        val push = receiveConversationPush()!!
        assertEquals("Are you there?", push.extras.getCharSequence("android.text").toString())
        assertEquals(listOf("push-9"), io { PepperApplication.sharedDatabase.notificationDao().getAll().map { it.uniqueId } })

        // Tapping it opens the dispatch screen, which asks for the privacy choices first and then opens the conversation.
        push.contentIntent.send()
        ActivityScenario.launch<android.app.Activity>(shadowOf(context as android.app.Application).nextStartedActivity).onActivity { d ->
            // The screens started so far (the test's own included) stand in one list: skip to the privacy screen's.
            lateinit var privacy: ShadowActivity.IntentForResult
            awaitUntil { privacy = shadowOf(d).nextStartedActivityForResult ?: return@awaitUntil false; privacy.intent.component?.className == UserPrivacyChoicesActivity::class.java.name }
            ActivityScenario.launch<android.app.Activity>(privacy.intent).onActivity { p ->
                awaitUntil { p.findViewById<View>(R.id.fragment_user_privacy_choices_landing_button_accept_all) != null }
                tap(p.findViewById<View>(R.id.fragment_user_privacy_choices_landing_button_accept_all))
                awaitUntil { p.isFinishing }
                shadowOf(d).receiveResult(privacy.intent, shadowOf(p).resultCode, shadowOf(p).resultIntent)
            }
            lateinit var opened: Intent
            awaitUntil { opened = shadowOf(d).nextStartedActivity ?: return@awaitUntil false; opened.component?.className == ConversationActivity::class.java.name }
            assertEquals(7001L, opened.getLongExtra("com.tippingcanoe.mydealz.extra:conversation_id", -1L))
        }
        // The tap is reported to the server by SendPressedNotificationOcularEventWorker.
        awaitUntil { StandInServer.store().events.any { it["push_payload"] == "push-9" } }

        // The reply typed into the notification reaches the receiver, which queues it for QuickReplyService.
        val reply = Intent()
        RemoteInput.addResultsToIntent(push.actions.first().remoteInputs.map { RemoteInput.Builder(it.resultKey).build() }.toTypedArray(),
            reply, Bundle().apply { putCharSequence("KEY_TEXT_REPLY", "Yes I am") })
        push.actions.first().actionIntent.send(context, 0, reply)
        awaitUntil { context.getSystemService(JobScheduler::class.java).getPendingJob(13) != null }
        assertEquals(QuickReplyService::class.java.name, context.getSystemService(JobScheduler::class.java).getPendingJob(13).service.className)
        // The host runs the queued work, which sends the reply.
        val quickReply = Robolectric.buildService(QuickReplyService::class.java).create().get()
        io { JobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }
            .invoke(quickReply, Intent().putExtra("com.tippingcanoe.mydealz:extra:conversation_id", 7001L)
                .putExtra("com.tippingcanoe.mydealz:extra:message", "Yes I am").putExtra("com.tippingcanoe.mydealz:extra:notification_id", "push-9")
                .putExtra("com.tippingcanoe.mydealz:extra:notification_stack_id", "conversation-7001")) }
        assertEquals("Yes I am", messages.last())
    }
}
