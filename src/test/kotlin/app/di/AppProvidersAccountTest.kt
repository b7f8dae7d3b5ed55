/*
 * Checks AppProviders' account lookups on the test application context. Before any account is
 * stored, the user reads as signed out. After storeAccount, the same context reports the stored
 * id, the name and the permission flags.
 */
package app.di

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelnono.apps.android.tools.AccountUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AppProvidersAccountTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Stores one account with user id 42 and the name "anna". Only the access-token secret differs
     * between the tests, and that alone decides whether the stored account counts as signed in.
     */
    private fun store(accessTokenSecret: String) = AppProviders.storeAccount(
        context, 42L, "anna", "Member", false, null, "anna@example.org", null, "", "token",
        accessTokenSecret, true, true, false, true, false
    )

    @Test
    fun aStoredAccountIsTheSignedInUserWithItsIdAndPermissions() {
        assertFalse(AppProviders.isLoggedIn(context))
        // With no account stored, getUserIdOrDefault answers -1, while getUserId throws instead.
        assertEquals(-1L, AppProviders.getUserIdOrDefault(context))
        assertThrows(AccountUtils.NoAuthAccountFoundException::class.java) { AppProviders.getUserId(context) }

        store("secret")

        assertTrue(AppProviders.isLoggedIn(context))
        assertEquals(42L, AppProviders.getUserId(context))
        assertEquals("anna", AppProviders.getAccountName(context))
        assertTrue(AppProviders.canMessage(context))
        // can change email, can change password, send the Google token
        assertArrayEquals(booleanArrayOf(false, true, false), AppProviders.getEditPermissions(context))
    }

    @Test
    fun anAccountWithoutItsTokenSecretStaysAnonymous() {
        // An empty secret is passed here. The account is written, yet isLoggedIn stays false and
        // canMessage throws as if no account were stored.
        store("")

        assertFalse(AppProviders.isLoggedIn(context))
        assertThrows(AccountUtils.NoAuthAccountFoundException::class.java) { AppProviders.canMessage(context) }
    }
}
