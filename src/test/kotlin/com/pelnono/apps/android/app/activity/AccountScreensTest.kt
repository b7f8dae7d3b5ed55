/*
 * Drives the account screens under Robolectric against the local server that StandInServer starts.
 * Its in-memory store is read to check what the app sent or changed. ApiHost.url is pointed at
 * that server before each test and the server is stopped after, so the app's requests reach it.
 * The activation test signs up through UserAuthSyncable off the main thread, asks for the
 * activation mail again, then opens the activation screen twice with the same hash. The other
 * tests check the result of a cancelled sign-in from What's new, and the address sent from the
 * newsletter screen.
 */
package com.pelnono.apps.android.app.activity

import app.start.Screens.tap
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.network.ApiHost
import app.start.Screens
import app.sync.action.UserAuthSyncable
import com.pelnono.apps.android.widget.EmptyView
import com.tippingcanoe.mydealz.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.util.concurrent.Executors

// Account activation and the sign-in that What's new asks for, against the stand-in server.
@RunWith(AndroidJUnit4::class)
class AccountScreensTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A getter, so each use asks StandInServer for its current store instead of keeping one
     * captured when the class was constructed, before start() ran.
     */
    private val store get() = StandInServer.store()

    @Before
    fun start() {
        // The URL that start returns becomes the base of the app's API requests for this test.
        ApiHost.url = StandInServer.start(0)
    }

    @After
    fun stop() = StandInServer.stop()

    /**
     * single fails the test if the store holds no user named lampfan, or more than one.
     */
    private fun lampfan() = store.users.single { it["username"] == "lampfan" }

    @Test
    fun aNewAccountAsksForItsActivationEmailAgainAndItsLinkActivatesIt() {
        // The legacy sign-up (40970) creates the account, not activated yet, and signs it in.
        val signUp = Executors.newSingleThreadExecutor().submit<Int> {
            // Runs on its own executor thread rather than the test thread; the Future carries the
            // Int that run() returns.
            UserAuthSyncable(context, 40970, "lampfan", "lamp-pass-1", "lamp-pass-1", "lamp@mail.test", false, null, null, null, null, null, null, null, null).run()
        }
        Screens.awaitUntil { signUp.isDone }
        // run() is expected to report 1 for a successful sign-up.
        assertEquals(1, signUp.get())
        // single both reads the hash the sign-up stored and checks that exactly one activation is
        // pending.
        val firstHash = store.activations.keys.single()

        val required = Screens.launch(AccountActivationRequiredActivity::class.java, Intent(context, AccountActivationRequiredActivity::class.java))
        tap(Screens.awaitText(required, context.getString(R.string.account_activation_required_resend)))
        Screens.awaitText(required, context.getString(R.string.account_activation_required_activation_email_sent))
        // There is still exactly one activation after the resend, but under a new hash, so the
        // resend replaced the first one rather than adding another.
        val hash = store.activations.keys.single()
        assert(hash != firstHash)

        // The activation link's destination opens the activation screen with its hash, as DestinationIntents does.
        val link = Intent(context, AccountActivationActivity::class.java).putExtra("com.tippingcanoe.mydealz.extra:hash_code", hash)
        val activation = Screens.launch(AccountActivationActivity::class.java, link)
        Screens.awaitText(activation, context.getString(R.string.account_activation_activation_success))
        // The activation screen fills the username from the server's answer.
        assertEquals("lampfan", activation.findViewById<TextView>(R.id.account_activation_username).text.toString())
        // Reading the status from the store confirms that the server itself marked the account
        // activated.
        assertEquals("activated", lampfan()["status"])

        // The link works once: a second use shows the error state, without an account.
        val again = Screens.launch(AccountActivationActivity::class.java, link)
        // Reuses the same Intent, so the hash is the one just consumed; the wait ends when the
        // empty view switches to INTERNAL_ERROR.
        Screens.awaitUntil { again.findViewById<EmptyView>(android.R.id.empty).type == EmptyView.Type.INTERNAL_ERROR }
        // No account comes back, so the username field stays empty.
        assertEquals("", again.findViewById<TextView>(R.id.account_activation_username).text.toString())
    }

    @Test
    fun aSignInLeftUnfinishedFromWhatsNewShowsThatSigningInIsRequired() {
        val whatsNew = Screens.launch(WhatsNewActivity::class.java, Intent(context, WhatsNewActivity::class.java))
        tap(Screens.awaitText(whatsNew, context.getString(R.string.thread_submission_check_tutorial_card_button)))
        // Robolectric records startActivityForResult calls instead of running them; this pops the
        // recorded sign-in request.
        val signIn = shadowOf(whatsNew).nextStartedActivityForResult
        assertEquals(com.pelnono.presentation.mssu.MssuActivity::class.java.name, signIn.intent.component?.className)
        // Feeds RESULT_CANCELED back as if the user had left sign-in, which makes What's new show
        // the authentication-required snackbar.
        shadowOf(whatsNew).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null)
        Screens.awaitText(whatsNew, context.getString(R.string.snackbar_authentication_required))
    }

    // The newsletter screen as the About settings open it: the address typed is signed up on the server.
    @Test
    fun theNewsletterScreenSignsTheAddressUp() {
        val screen = Screens.launch(SubscribeToNewsletterActivity::class.java, Intent(context, SubscribeToNewsletterActivity::class.java))
        // Sets the field's text directly, without simulating key input.
        screen.findViewById<TextView>(R.id.subscribe_to_newsletter_email).text = "reader@mail.test"
        tap(screen.findViewById<TextView>(R.id.subscribe_to_newsletter_subscribe))
        Screens.awaitUntil { screen.findViewById<EmptyView>(android.R.id.empty).type == EmptyView.Type.SUBSCRIBE_TO_NEWSLETTER_SUBSCRIBED }
        // The store's newsletter list must hold exactly this one address.
        assertEquals(listOf("reader@mail.test"), store.newsletter)
    }
}
