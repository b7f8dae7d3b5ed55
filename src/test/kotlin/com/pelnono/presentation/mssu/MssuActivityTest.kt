package com.pelnono.presentation.mssu

import app.start.Screens.awaitUntil
import app.start.Screens.tap
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di.AppProviders
import app.feed.model.JsonContext
import app.network.ApiHost
import app.start.Screens
import com.pelnono.apps.android.presentation.MainActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.tippingcanoe.mydealz.R
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

// MssuActivity as the program opens it, through the app's graph (view model, use cases, repository,
// remote store, user repository) against the stand-in server.
@RunWith(AndroidJUnit4::class)
class MssuActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun startServer() {
        ApiHost.url = StandInServer.start(0)
        // A browser, for the rules links to open their pages in.
        Screens.installBrowser(context)
    }

    @After
    fun stopServer() = StandInServer.stop()

    private fun MssuActivity.awaitScreen(name: String) =
        awaitUntil({ "$name, on ${currentFragment?.javaClass?.simpleName}, told ${ShadowToast.getTextOfLatestToast()} ${mssuViewModel.errorLiveData.value} ${findViewById<CheckBox>(R.id.fragment_mssu_regulation_acceptance_checkbox)?.error}" }) {
            currentFragment?.javaClass?.simpleName == name && currentFragment!!.view != null
        }

    private fun MssuActivity.submit(text: String?) {
        text?.let { findViewById<TextInputLayout>(R.id.fragment_mssu_text_input).editText!!.setText(it) }
        tap(findViewById(R.id.activity_mssu_bottom_button))
    }

    private fun open(signUp: Boolean, flow: (MssuActivity) -> Unit) =
        open(MssuActivity.createIntent(context, JsonContext("{}"), startOnSignup = signUp), flow)

    private fun open(intent: Intent, flow: (MssuActivity) -> Unit) = ActivityScenario.launch<MssuActivity>(intent).onActivity(flow)

    /** The intent that the profile tab's sign-in button starts, the tab reached through the bottom bar of the home. */
    private fun signInFromTheProfileTab(scenario: ActivityScenario<MainActivity>): Intent {
        var intent: Intent? = null
        scenario.onActivity { home ->
            Screens.acceptPrivacyChoices(home)
            tap(home.findViewById(R.id.bottom_item_profile))
            awaitUntil { home.findViewById<View>(R.id.profile_button_authenticate)?.isShown == true }
            val signIn = home.findViewById<Button>(R.id.profile_button_authenticate)
            assertEquals(home.getString(R.string.authenticate_button), signIn.text.toString())
            tap(signIn)
            intent = shadowOf(home).nextStartedActivityForResult.intent
        }
        // The home is stopped while the sign-up screen is over it.
        scenario.moveToState(Lifecycle.State.CREATED)
        return intent!!
    }

    @Test
    fun signUpThenLogInWhereAWrongPasswordIsRefused() {
        val home = ActivityScenario.launch<MainActivity>(Intent(context, MainActivity::class.java))
        val request = signInFromTheProfileTab(home)
        val signUp = ActivityScenario.launchActivityForResult<MssuActivity>(request)
        signUp.onActivity { activity ->
            activity.awaitScreen("SignupStartFragment")
            tap(activity.findViewById(R.id.fragment_mssu_start_button_email))
            activity.awaitScreen("SignupEmailPromptFragment")
            activity.submit("newbie@mail.test")
            activity.awaitScreen("SignupUsernamePromptFragment")
            activity.submit("newbie")
            activity.awaitScreen("SignupPasswordPromptFragment")
            activity.submit("secret1")
            activity.awaitScreen("SignupRegulationAcceptanceFragment")
            tap(activity.findViewById(R.id.fragment_mssu_regulation_acceptance_button_privacy_policy))
            assertEquals("https://www.deals.test/privacy", shadowOf(activity).nextStartedActivity.dataString)
            tap(activity.findViewById(R.id.fragment_mssu_regulation_acceptance_checkbox))
            activity.submit(null)
            activity.awaitScreen("SignupConfirmationFragment")
            // The confirmation's button closes the flow.
            activity.submit(null)
            awaitUntil { activity.isFinishing }
        }
        assertEquals(Activity.RESULT_OK, signUp.result.resultCode)
        assertEquals("newbie", AppProviders.getAccountName(context))
        // Back on the home, its profile tab shows the signed-in user's tabs.
        home.use {
            it.moveToState(Lifecycle.State.RESUMED)
            it.onActivity { main ->
                val tabs = main.findViewById<View>(R.id.activity_main_content).findViewById<TabLayout>(R.id.tab_layout)
                awaitUntil({ "${tabs.tabCount} tabs" }) { tabs.tabCount == 7 }
                assertEquals(main.resources.getStringArray(R.array.tab_titles_user_profile_authenticated).toList(),
                    (0 until tabs.tabCount).map { i -> tabs.getTabAt(i)!!.text.toString() })
            }
        }
        // Logged out off the main thread, as the logout screen does, so that the log in below stores the account again.
        var loggedOut: Boolean? = null
        thread { loggedOut = AppProviders.logout(context) }
        awaitUntil { loggedOut != null }
        assertFalse(AppProviders.isLoggedIn(context))

        open(signUp = false) { activity ->
            activity.awaitScreen("LoginStartFragment")
            // A provider's sign-in is not available here: the user is told.
            tap(activity.findViewById(R.id.fragment_mssu_start_button_facebook))
            awaitUntil { ShadowToast.getTextOfLatestToast() == context.getString(R.string.mssu_sign_in_not_available, "Facebook") }
            tap(activity.findViewById(R.id.fragment_mssu_start_button_email))
            activity.awaitScreen("LoginEmailUsernamePromptFragment")
            activity.submit("newbie")
            activity.awaitScreen("LoginPasswordPromptFragment")
            activity.submit("wrong1")
            val field = activity.findViewById<TextInputLayout>(R.id.fragment_mssu_text_input)
            awaitUntil { field.error != null }
            assertEquals("The password is not correct.", field.error)
            assertFalse(AppProviders.isLoggedIn(context))
            activity.submit("secret1")
            activity.awaitScreen("LoginConfirmationFragment")
        }
        assertEquals("newbie", AppProviders.getAccountName(context))
    }

    // Signing up with the e-mail of an account: the screen for it offers the forgotten password, whose form
    // asks the server for a reset link and confirms it was sent.
    @Test
    fun anEmailAlreadyTakenLeadsToTheForgottenPasswordAndItsConfirmation() {
        open(signUp = true) { activity ->
            activity.awaitScreen("SignupStartFragment")
            tap(activity.findViewById(R.id.fragment_mssu_start_button_email))
            activity.awaitScreen("SignupEmailPromptFragment")
            activity.submit("bea@mail.test")
            activity.awaitScreen("SignupEmailAlreadyExistsFragment")
            tap(activity.findViewById(R.id.fragment_mssu_password_prompt_existing_account_button_forgot_password))
            activity.awaitScreen("LoginForgotPasswordFragment")
            activity.submit("bea@mail.test")
            activity.awaitScreen("LoginResetPasswordConfirmationFragment")
        }
        // The reset link that the email would carry is made for her account.
        assertTrue(StandInServer.store().resetTokens.values.contains(2L))
        assertFalse(AppProviders.isLoggedIn(context))
    }
}
