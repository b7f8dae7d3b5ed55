/*
 * Runs AccountSettingsSync against StandInServer on a worker thread, then reads the server's user
 * records to see whose settings changed. The first test maps a token to user 2 on the server and
 * stores the same token and its secret in the settings table. The update then lands on user 2
 * alone. The second test stores no token and expects status 11 with no change.
 */
package app.sync.action

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.db.entity.AuthenticatedUserEntity
import app.db.model.AccountField
import app.network.ApiHost
import com.pelnono.apps.android.app.PepperApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.StandInServer
import java.util.concurrent.Executors

// The rule the signed-in Syncables rest on: the service a Syncable builds for itself signs with the account's stored
// token, and the server knows the user by it; without a stored token the server refuses the call (401 -> 11).
@RunWith(AndroidJUnit4::class)
class SignedSyncableTest {
    @Before
    fun startServer() {
        ApiHost.url = StandInServer.start(0)
    }

    @After
    fun stopServer() = StandInServer.stop()

    /**
     * Blocks the test until run() returns its status code on a fresh thread.
     */
    private fun run(sync: AccountSettingsSync): Int = Executors.newSingleThreadExecutor().submit<Int> { sync.run() }.get()

    /**
     * single() fails the test unless exactly one stored user has that user_id.
     */
    private fun user(id: Long) = StandInServer.store().users.single { it["user_id"] == id }

    @Test
    fun storedTokenSignsTheRequestAsItsUser() {
        // The server's token map and the settings table must hold the same token string, or the
        // request cannot resolve to user 2.
        StandInServer.store().tokens["token-of-bea"] = 2L
        Executors.newSingleThreadExecutor().submit {
            PepperApplication.sharedPreferencesDatabase.getSettingsDao().insertAll(listOf(
                AuthenticatedUserEntity(AccountField.ACCESS_TOKEN, "token-of-bea"),
                AuthenticatedUserEntity(AccountField.ACCESS_TOKEN_SECRET, "secret-of-bea")))
        }.get()

        assertEquals(1, run(AccountSettingsSync(ApplicationProvider.getApplicationContext(), "newsletter=true")))
        assertEquals("true", user(2)["setting_newsletter"])
        // User 1 stays unset, which shows the update reached only the signed-in account.
        assertNull(user(1)["setting_newsletter"])
    }

    @Test
    fun withoutAStoredTokenTheServerRefusesTheCall() {
        assertEquals(11, run(AccountSettingsSync(ApplicationProvider.getApplicationContext(), "newsletter=true")))
        assertNull(user(2)["setting_newsletter"])
    }
}
