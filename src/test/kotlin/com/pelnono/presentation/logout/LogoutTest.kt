package com.pelnono.presentation.logout

import app.start.Screens.awaitUntil
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di.AppGraph
import app.criteria.model.ThreadEntity
import app.di.AppProviders
import app.network.ApiHost
import app.sync.action.UserAuthSyncable
import com.pelnono.apps.android.app.activity.EditAccountSettingsActivity
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.database.PepperDatabase
import java.util.concurrent.Executors
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(AndroidJUnit4::class)
class LogoutTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * JUnit builds a new test instance for each test, so each test gets its own empty database,
     * which closeDatabase closes.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, PepperDatabase::class.java).build()

    private val previousDatabase = PepperApplication.sharedDatabase

    @After
    fun closeDatabase() {
        PepperApplication.sharedDatabase = previousDatabase
        database.close()
    }

    private fun count(sql: String): Long =
        database.openHelper.readableDatabase.query(sql).use { it.moveToFirst(); it.getLong(0) }

    @Test
    fun logoutRemovesTheAccountAndCleansTheUsersData() {
        // Set before the account and data are stored, so the app code that runs next, including
        // the logout screen, works on this database.
        PepperApplication.sharedDatabase = database
        AppProviders.storeAccount(
            context, 42L, "anna", "Member", false, null, "anna@example.org", null, "", "token",
            "secret", true, true, false, true, false
        )
        database.openHelper.writableDatabase.apply {
            // The VALUES lists are positional, so they must match the table's current column order
            // and count.
            execSQL("INSERT INTO actions VALUES (1, 0, 7, 1, 42, 0, NULL, 0, 'voted', 0, NULL)")
            execSQL("INSERT INTO keywords VALUES (0, 'h1', 1, 'laptop', 100)")
            execSQL("INSERT INTO thread_lists VALUES ('savedThreads', 7, 0, 0, ''), ('hot', 7, 0, 0, '')")
            execSQL("INSERT INTO comment_metadata VALUES (3, 1, 1, 1, 1)")
            // The followed (list1) and muted (list4) users are the user's own lists; a comment's likers are not.
            execSQL("INSERT INTO user_lists VALUES ('list1', 5, 0, ''), ('list4', 6, 0, ''), ('comment3', 5, 0, '')")
        }
        // Two threads as the signed-in user saw them: voted, saved, editable, an update pending, no vote left.
        thread {
            // The DAO insert runs on its own thread and is joined, so both threads exist before
            // the screen opens.
            database.threadDao().insertAll((7L..8L).map {
                ThreadEntity().apply { id = it; editable = true; previousVote = 1; saved = true; displayUpdatePending = true }
            })
        }.join()
        assertTrue(AppProviders.isLoggedIn(context))

        // The screen as the app opens it; its view model and image binder come from the app's graph.
        val activity = Robolectric.buildActivity(LogoutActivity::class.java).setup().get()
        // The logout screen finishes itself once its work is done; the checks below depend on that
        // having happened.
        awaitUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertFalse(AppProviders.isLoggedIn(context))
        assertEquals(0, count("SELECT COUNT(*) FROM actions"))
        assertEquals(0, count("SELECT COUNT(*) FROM keywords"))
        assertEquals(1, count("SELECT COUNT(*) FROM thread_lists WHERE thread_lists_list_id = 'hot'"))
        assertEquals(0, count("SELECT COUNT(*) FROM thread_lists WHERE thread_lists_list_id = 'savedThreads'"))
        // Both flags were seeded as 1, so the sum is 0 only if logout cleared both.
        assertEquals(0, count("SELECT comment_metadata_can_report_other + comment_metadata_reported_spam FROM comment_metadata"))
        // Counts threads whose four user flags were all reset and that can be voted on again; both
        // seeded threads must match.
        assertEquals(2, count("SELECT COUNT(*) FROM threads WHERE threads_can_vote = 1 AND threads_editable + threads_previous_vote"
                + " + threads_saved + threads_display_update_pending = 0"))
        // Of the three lists only 'comment3' stays, as the next check confirms.
        assertEquals(1, count("SELECT COUNT(*) FROM user_lists"))
        assertEquals(1, count("SELECT COUNT(*) FROM user_lists WHERE user_lists_list_id = 'comment3'"))
    }

    // The path the app logs out by: a signed call that the server refuses for a token it no longer knows (revoked).
    @Test
    fun aCallSignedWithARevokedTokenLogsTheUserOut() {
        ApiHost.url = StandInServer.start(0)
        try {
            // Logs in off the main thread through the sync action, so the server issues a token
            // that the app stores; the Int result is not checked.
            val login = Executors.newSingleThreadExecutor().submit<Int> {
                UserAuthSyncable(context, 40963, "bargainbea", "bea-pass-22", null, null, false, null, null, null, null, null, null, null, null).run()
            }
            awaitUntil { login.isDone }
            // The server forgets every token it issued, so the app's next signed call is refused.
            StandInServer.store().tokens.clear()
            // The account settings screen loads them with a signed call.
            val settings = Robolectric.buildActivity(EditAccountSettingsActivity::class.java, EditAccountSettingsActivity.createIntent(context, 2L)).setup().get()
            var logout: Intent? = null
            // nextStartedActivity removes each intent it returns, so the loop polls until the
            // first started activity shows up, which must be the logout screen.
            awaitUntil { logout = shadowOf(settings.application).nextStartedActivity; logout != null }
            assertEquals(LogoutActivity::class.java.name, logout!!.component?.className)
            val screen = Robolectric.buildActivity(LogoutActivity::class.java, logout).setup().get()
            // The logout screen removes the account asynchronously, so the test waits for it.
            awaitUntil { !AppProviders.isLoggedIn(context) }
            // The reason extra carries the message from the server's refusal.
            assertEquals("You have provided an invalid token.", screen.intent.getStringExtra(LogoutActivity.EXTRA_REASON_FOR_LOGOUT))
        } finally {
            // Stops the server in finally so a failed assertion still shuts it down.
            StandInServer.stop()
        }
    }
}
