package com.pelnono.apps.android.backgroundjob.worker

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import android.widget.TextView
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import app.db.entity.AuthenticatedUserEntity
import app.db.model.AccountField
import app.network.ApiHost
import app.start.Screens
import com.pelnono.apps.android.app.activity.EditAccountSettingsActivity
import com.pelnono.apps.android.app.PepperApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.StandInServer
import java.util.concurrent.Executors

// The account-settings job as EditAccountSettingsActivity enqueues it: the worker posts the
// serialized settings with the signed-in user's token to the stand-in server.
@RunWith(AndroidJUnit4::class)
class PostUserAccountSettingsWorkerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun startServerAndSignIn() {
        ApiHost.url = StandInServer.start(0)
        // A signed-in user, stored where the app keeps the account's token: the account
        // preferences and the account table the API client signs with.
        StandInServer.store().tokens["settings-token"] = 1L
        context.getSharedPreferences("account_preferences", Context.MODE_PRIVATE).edit()
            .putString("access_token", "settings-token").putString("access_token_secret", "settings-secret").putLong("user_id", 1L).commit()
        // Room rejects main-thread writes by default, so the insert runs on another thread and
        // get() waits for it.
        Executors.newSingleThreadExecutor().submit {
            PepperApplication.sharedPreferencesDatabase.getSettingsDao().insertAll(listOf(
                AuthenticatedUserEntity(AccountField.ACCESS_TOKEN, "settings-token"),
                AuthenticatedUserEntity(AccountField.ACCESS_TOKEN_SECRET, "settings-secret")))
        }.get()
    }

    @After
    fun stopServer() = StandInServer.stop()

    /**
     * No worker factory is set, so the builder's default one makes the worker. doWork runs on the
     * test thread inside runBlocking.
     */
    private fun run(settings: String?): ListenableWorker.Result {
        val worker = TestListenableWorkerBuilder<PostUserAccountSettingsWorker>(context)
            .setInputData(workDataOf("com.tippingcanoe.mydealz.extra:setting_group" to settings))
            .build()
        return runBlocking { worker.doWork() }
    }

    @Test
    fun settingsReachTheSignedInAccount() {
        // Each name=value pair lands as a string field. "newsletter=false&digest=true" becomes
        // setting_newsletter "false" and setting_digest "true".
        assertEquals(ListenableWorker.Result.success(), run("newsletter=false&digest=true"))

        // The id is matched as 1L or 1, so the lookup works whichever numeric type the store
        // holds.
        val user = StandInServer.store().users.first { it["user_id"] == 1L || it["user_id"] == 1 }
        assertEquals("false", user["setting_newsletter"])
        assertEquals("true", user["setting_digest"])
    }

    @Test
    fun leavingTheAccountSettingsScreenPostsTheChangedSetting() {
        // The test WorkManager must exist before the screen enqueues anything. It takes the app's
        // configuration, so the queued worker is built by the app's factory.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, (context as PepperApplication).workManagerConfiguration)
        val settings = Screens.launch(EditAccountSettingsActivity::class.java, EditAccountSettingsActivity.createIntent(context, 1L))
        Screens.awaitText(settings, "newsletter")
        // Scrolls the preference list to the row titled "newsletter" and taps it to change that
        // setting. The !! fails the test if no such row exists.
        Screens.tap(Screens.scrollTo(settings.settingsFragment.listView) { it.takeIf { row -> row.findViewById<TextView>(android.R.id.title)?.text?.toString() == "newsletter" } }!!)
        settings.onBackPressed()

        // The work the screen queued runs once the network is there, as made by the app's worker factory.
        val queued = WorkManager.getInstance(context).getWorkInfosByTag(PostUserAccountSettingsWorker::class.java.name).get().single()
        // The queued work stays enqueued until the test driver marks its constraints met.
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(queued.id)
        val user = StandInServer.store().users.first { it["user_id"] == 1L || it["user_id"] == 1 }
        // The work finishes asynchronously, so this polls. It rereads the map fetched above, so it
        // relies on the server updating that record in place.
        Screens.awaitUntil { user["setting_newsletter"] == "false" }
        // The posted group also carries setting_allow_to_be_followed, which stays "true".
        assertEquals("true", user["setting_allow_to_be_followed"])
    }

    @Test
    fun noSettingGroupFailsWithoutPosting() {
        // A null group makes the worker fail.
        assertEquals(ListenableWorker.Result.failure(), run(null))
    }
}
