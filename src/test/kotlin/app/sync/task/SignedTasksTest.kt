package app.sync.task

import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.sync.tasks.SyncTask
import app.db.entity.AuthenticatedUserEntity
import app.db.model.AccountField
import app.network.ApiHost
import app.tasks.runner.Loader
import com.pelnono.apps.android.app.PepperApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.StandInServer
import java.lang.ref.WeakReference
import java.util.concurrent.Executors

// Reporting a comment as the report screen runs it: the task's chain runs its Syncable over the
// signed-in user's REST client, and the stand-in server records the report with its type and reason.
@RunWith(AndroidJUnit4::class)
class SignedTasksTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Before
    fun signIn() {
        ApiHost.url = StandInServer.start(0)
        StandInServer.store().tokens["token-of-bea"] = 2L
        Executors.newSingleThreadExecutor().submit {
            PepperApplication.sharedPreferencesDatabase.getSettingsDao().insertAll(listOf(
                AuthenticatedUserEntity(AccountField.ACCESS_TOKEN, "token-of-bea"),
                AuthenticatedUserEntity(AccountField.ACCESS_TOKEN_SECRET, "secret-of-bea")))
        }.get()
    }

    @After
    fun stopServer() = StandInServer.stop()

    private fun load(task: (Bundle) -> Loader, arguments: Bundle): Int =
        Executors.newSingleThreadExecutor().submit<Any> { task(arguments).load(arguments) }.get().let { (it as Bundle).getInt("arg:status") }

    @Test
    fun commentReportReachesTheServer() {
        val commentId = StandInServer.store().comments.first()["comment_id"] as Long
        val arguments = Bundle().apply { putLong("arg:thread_id", 1L); putLong("arg:comment_id", commentId); putString("arg:report_type", "other") }
        assertEquals(1, load({ ReportCommentTask(context, it) }, arguments))
        assertEquals(listOf("comment", commentId, "other"), StandInServer.store().reports.single().let { listOf(it["what"], it["id"], it["type"]) })
    }

    // A pressed thread notification marks the thread read for the signed-in user through DeviceIdSync.
    @Test
    fun openedNotificationMarksTheThreadRead() {
        Executors.newSingleThreadExecutor().submit<Boolean> { SyncTask(WeakReference(context)).doInBackground(3L) }.get()
        assertEquals(listOf("3:2"), StandInServer.store().readThreads.toList())
    }
}
