/*
 * Tests profile and account screens against the server StandInServer starts. Before each test,
 * user 2 is signed in through the app's own login. Tests then open screens, tap their controls and
 * check the server's store, the app's database or the intents started. Tests that go through the
 * home must first accept the first-start privacy choices in one launch before a second launch
 * reaches the profile tab. Store maps are read or changed directly, either to set up data or to
 * check what the app's requests wrote.
 */
package com.pelnono.apps.android.app.activity

import app.start.Screens.tap
import app.start.Screens.awaitUntil
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.WorkManagerTestInitHelper
import app.di.AppProviders
import app.helpers.CommonHelpers
import app.network.ApiHost
import app.start.Screens
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.presentation.logout.LogoutActivity
import app.sync.action.UserAuthSyncable
import com.google.android.material.tabs.TabLayout
import com.pelnono.apps.android.presentation.MainActivity
import com.tippingcanoe.mydealz.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.util.concurrent.Executors

// Profiles and account management as the app opens them, signed in through the app's
// legacy login (UserAuthSyncable) against the stand-in server.
@RunWith(AndroidJUnit4::class)
class ProfileScreensTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * store is looked up again on every access, so after the restart in one test it reads whatever
     * StandInServer.store() returns then.
     */
    private val store get() = StandInServer.store()

    @Before
    fun signIn() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context, (context as PepperApplication).workManagerConfiguration)
        ApiHost.url = StandInServer.start(0)
        // Off the main thread, as the app runs it; the push-token wait of the login is answered on the main looper.
        val login = Executors.newSingleThreadExecutor().submit<Int> {
            UserAuthSyncable(context, 40963, "bargainbea", "bea-pass-22", null, null, false, null, null, null, null, null, null, null, null).run()
        }
        awaitUntil { login.isDone }
        // Any result other than 1 fails the test during setup, before any screen opens.
        assertEquals(1, login.get())
    }

    @After
    fun stop() = StandInServer.stop()

    /**
     * Gathers TextView texts depth-first in child order. Non-text leaves add nothing.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())

    /**
     * The scenario closes when use returns, so each open starts a new activity and the previous
     * one is gone.
     */
    private fun <A : Activity> open(intent: Intent, use: (A) -> Unit) = ActivityScenario.launch<A>(intent).use { it.onActivity(use) }

    /** The home asks for the privacy choices on a first start: they are all accepted on that screen. */
    private fun acceptPrivacyChoices() = open<MainActivity>(Intent(context, MainActivity::class.java), Screens::acceptPrivacyChoices)

    /** The own profile as a user reaches it: the home's bottom bar's profile tab. */
    private fun ownProfile(use: (MainActivity) -> Unit) = open<MainActivity>(Intent(context, MainActivity::class.java)) { home ->
        tap(home.findViewById<View>(R.id.bottom_item_profile))
        // use runs right after the profile tab is tapped, while its content may still be loading,
        // so callers wait for what they need.
        use(home)
    }

    @Test
    fun theOwnProfileTabShowsTheSignedInUsersHeaderAndStatistics() {
        // The first home launch only clears the privacy prompt.
        acceptPrivacyChoices()
        ownProfile { home ->
            val header = home.findViewById<View>(R.id.header_container)
            // The header must be on screen and contain the username together with the deal and
            // follower counts the server gives user 2.
            awaitUntil { header.isShown && texts(header).containsAll(listOf("bargainbea", "2 deals", "0 followers")) }
            val content = home.findViewById<View>(R.id.activity_main_content)
            // Selects the sixth tab, whose texts the next check expects to hold the statistics.
            content.findViewById<TabLayout>(R.id.tab_layout).getTabAt(5)!!.select()
            // windowed(2) pairs each text with the one after it, so each label must be followed
            // directly by its number; for example, "Deals" must be followed by "2".
            awaitUntil { texts(content).windowed(2).containsAll(listOf(listOf("Deals", "2"), listOf("Comments", "2"))) }
        }
    }

    @Test
    fun aProfileThatFailedToLoadIsLoadedAgainFromTheRetryHeader() {
        acceptPrivacyChoices()
        // The tokens and secrets are copied before the stop, so the same session can be put back
        // once the server runs again.
        val session = store.tokens.toMap() to store.secrets.toMap()
        // With the server stopped, the profile load fails and the retry button shows.
        StandInServer.stop()
        ownProfile { home ->
            awaitUntil { home.findViewById<View>(R.id.profile_button_error) != null }
            StandInServer.start(0)
            // The saved session is restored into the restarted server's store before the retry.
            store.tokens.putAll(session.first)
            store.secrets.putAll(session.second)
            // The retry loads the profile again, and the header then shows the username.
            tap(home.findViewById<View>(R.id.profile_button_error))
            awaitUntil { "bargainbea" in texts(home.findViewById(R.id.header_container)) }
        }
    }

    @Test
    fun anotherUsersProfileShowsItsTabsAndFollowAndMuteReachTheServer() {
        open<UserProfileActivity>(CommonHelpers.createIntentWithLong(context, UserProfileActivity::class.java, "com.tippingcanoe.mydealz.extra:user_id", 1L)) { profile ->
            awaitUntil { profile.titleView.text.toString() == "dealhunter" && profile.followButton.isEnabled }
            // The activity tab lists the user's posts from the server.
            awaitUntil { "Noise cancelling headphones 129.99" in texts(profile.pagerFragment.requireView()) }
            tap(profile.followButton)
            // The follow is stored as "2:1", the signed-in user 2 following user 1.
            awaitUntil { "2:1" in store.follows }
            // The mute is clicked by its menu id rather than by its title.
            shadowOf(profile).clickMenuItem(R.id.menu_ignore)
            awaitUntil { "2:1" in store.ignores }
        }
    }

    @Test
    fun anotherUsersActivityKeepsAnImageLinkThatTheServerGivesWithASecureScheme() {
        val image = "https://img.deals.test/headphones.jpg"
        // Thread 1001's list icon is set to an https link before the profile loads it.
        store.threads.first { it["thread_id"] == 1001L }["icon_list_url"] = image
        open<UserProfileActivity>(CommonHelpers.createIntentWithLong(context, UserProfileActivity::class.java, "com.tippingcanoe.mydealz.extra:user_id", 1L)) { profile ->
            awaitUntil { "Noise cancelling headphones 129.99" in texts(profile.pagerFragment.requireView()) }
        }
        // Reads the stored action straight from the app's database. The link must come back
        // unchanged, https scheme included.
        PepperApplication.sharedDatabase.openHelper.readableDatabase.query("SELECT actions_image_uri FROM actions WHERE actions_id = 1001001").use {
            assertTrue(it.moveToNext())
            assertEquals(image, it.getString(0))
        }
    }

    @Test
    fun anotherUsersBadgesTabListsTheBadgesTheServerGaveThem() {
        open<UserProfileActivity>(CommonHelpers.createIntentWithLong(context, UserProfileActivity::class.java, "com.tippingcanoe.mydealz.extra:user_id", 1L)) { profile ->
            awaitUntil { profile.titleView.text.toString() == "dealhunter" }
            // Selects the fifth tab; its list must include the badge name the server gave.
            profile.findViewById<TabLayout>(R.id.tab_layout).getTabAt(4)!!.select()
            awaitUntil { "First deal" in texts(profile.pagerFragment.requireView()) }
        }
    }

    @Test
    fun followedAndMutedUsersListTheUsersKeptOnTheServer() {
        open<UserProfileActivity>(CommonHelpers.createIntentWithLong(context, UserProfileActivity::class.java, "com.tippingcanoe.mydealz.extra:user_id", 1L)) { profile ->
            // The header shows its buttons once the profile is bound; a tap before that finds the user not followable.
            awaitUntil { profile.followButton.isShown && profile.followButton.isEnabled }
            tap(profile.followButton)
            awaitUntil { "2:1" in store.follows }
        }
        // User 2 mutes user 3 directly in the store. That user must then appear in the muted list
        // and not in the followed one.
        store.ignores.add("2:3")
        open<SubscriptionsActivity>(Intent(context, SubscriptionsActivity::class.java)) { followed ->
            awaitUntil { "dealhunter" in texts(followed.findViewById(android.R.id.list)) }
            // The user followed from the profile is listed once, as the list's fetch stored it.
            assertEquals(1, texts(followed.findViewById(android.R.id.list)).count { it == "dealhunter" })
            assertTrue("modmax" !in texts(followed.findViewById(android.R.id.list)))
        }
        open<MutedUsersActivity>(Intent(context, MutedUsersActivity::class.java)) { muted ->
            awaitUntil { "modmax" in texts(muted.findViewById(android.R.id.list)) }
        }
    }

    @Test
    fun theFollowedListsButtonStopsFollowingAUser() {
        // The follow is seeded in the store, so the list shows the user from its first fetch.
        store.follows.add("2:1")
        open<SubscriptionsActivity>(Intent(context, SubscriptionsActivity::class.java)) { followed ->
            val list = followed.findViewById<RecyclerView>(android.R.id.list)
            awaitUntil { "dealhunter" in texts(list) }
            // Scrolls the list until a row holds the username, then taps that row's follow button,
            // which must remove "2:1".
            tap(Screens.scrollTo(list) { row -> row.takeIf { "dealhunter" in texts(it) } }!!.findViewById(R.id.user_follow))
            awaitUntil { "2:1" !in store.follows }
        }
    }

    @Test
    fun theOwnProfilesSettingsItemOpensEditProfileWhichSavesANewDescription() {
        acceptPrivacyChoices()
        var edit: Intent? = null
        ownProfile { home ->
            awaitUntil { "bargainbea" in texts(home.findViewById(R.id.header_container)) }
            // Clicks the settings item by menu id and keeps the started intent. The editor is
            // launched from it in its own scenario after the home closes.
            shadowOf(home).clickMenuItem(R.id.menu_profile_settings)
            edit = shadowOf(home).nextStartedActivity
        }
        open<AdvancedUserProfileEditionActivity>(edit!!) { screen ->
            val description = screen.findViewById<EditText>(R.id.user_description)
            awaitUntil { description.isShown }
            description.setText("Lamps and more lamps")
            // Validating saves. The screen finishing is what the wait treats as the save being
            // done.
            shadowOf(screen).clickMenuItem(R.id.menu_validate)
            awaitUntil { screen.isFinishing }
        }
        // The description stored on the server for user 2 is the one typed.
        assertEquals("Lamps and more lamps", store.users.single { it["user_id"] == 2L }["description"])
    }

    @Test
    fun theProfileFormsSaveSendsTheDescriptionAndAvatar() {
        // A 64 by 64 PNG written to the cache folder serves as the avatar file.
        val avatar = java.io.File(context.cacheDir, "avatar.png")
        avatar.outputStream().use {
            android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }
        // The arguments EditUserProfileFragment2 hands its save loader.
        val args = android.os.Bundle().apply {
            // The action code, description and image path are the three keys the task reads from
            // this bundle.
            putInt("arg:action", 40962)
            putString("arg:description", "Lamps and more lamps")
            putString("arg:image_path", avatar.path)
        }
        // The task's load runs on a worker thread, and get() blocks until the result bundle
        // returns.
        val result = Executors.newSingleThreadExecutor().submit<android.os.Bundle> {
            app.sync.task.EditProfileTask(context, args).load(args) as android.os.Bundle
        }.get()
        // A status of 1 is what the test takes as a successful save.
        assertEquals(1, result.getInt("arg:status"))
        val bea = store.users.single { it["user_id"] == 2L }
        assertEquals("Lamps and more lamps", bea["description"])
        // The avatar link the server stored points under the server's own URL.
        assertTrue(bea["avatar"].toString().startsWith(StandInServer.url()))
    }

    @Test
    fun accountSettingsResetPasswordAndDeleteAccountRunAgainstTheServer() {
        // Only checks that the account settings list loads and shows its entries.
        open<EditAccountSettingsActivity>(EditAccountSettingsActivity.createIntent(context, 2L)) { settings ->
            awaitUntil { "allow to be followed" in texts(settings.findViewById(android.R.id.list_container)) }
        }
        open<ResetUserPasswordActivity>(Intent(context, ResetUserPasswordActivity::class.java)) { reset ->
            reset.findViewById<EditText>(R.id.reset_user_password_username_or_email).setText("bea@mail.test")
            tap(reset.findViewById<View>(R.id.reset_user_password_reset_password))
            // A reset token mapped to user 2 shows the reset request reached the server.
            awaitUntil { store.resetTokens.values.contains(2L) }
        }
        // Delete account, from its row in the account settings.
        val settings = Screens.launch(EditAccountSettingsActivity::class.java, EditAccountSettingsActivity.createIntent(context, 2L))
        // The delete row is tapped through the grandparent of its title text.
        tap(Screens.awaitText(settings, context.getString(R.string.edit_account_settings_delete_account)).parent.parent as View)
        // The delete screen is launched from the intent the settings row started.
        val delete = Screens.launch(DeleteAccountIntroActivity::class.java, shadowOf(settings).nextStartedActivity)
        tap(delete.findViewById<View>(R.id.fragment_delete_account_delete_primary_action))
        // The primary delete action must remove user 2 from the store.
        awaitUntil { store.users.none { it["user_id"] == 2L } }
        // The button shown after the deletion must finish the delete screen.
        tap(Screens.awaitText(delete, context.getString(R.string.empty_button_delete_account)))
        assertTrue(delete.isFinishing)
        // Leaving the settings posts them, signed with the deleted account's token: the server refuses it, and the
        // app logs out.
        settings.onBackPressed()
        var logout: Intent? = null
        // On each check, every enqueued work has its constraints marked as met so it runs. The
        // wait ends once the application context has started an activity.
        awaitUntil {
            WorkManager.getInstance(context).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()
                .forEach { WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(it.id) }
            logout = shadowOf(context as Application).nextStartedActivity
            logout != null
        }
        // The activity started from the application context must be the logout screen.
        assertEquals(LogoutActivity::class.java.name, logout!!.component?.className)
        Screens.launch(LogoutActivity::class.java, logout!!)
        // Running the logout screen must leave the app signed out.
        awaitUntil { !AppProviders.isLoggedIn(context) }
    }

    @Test
    fun theEmailAndPasswordFormsChangeThemOnTheServerAndAWrongCurrentPasswordIsRefused() {
        // The live store map for user 2, read after each form to see what the server saved.
        val bea = store.users.single { it["user_id"] == 2L }
        fun type(screen: Activity, id: Int, text: String) = screen.findViewById<EditText>(id).setText(text)
        // Clicks validate, then waits until the expected text appears anywhere in the window.
        fun validate(screen: Activity, shown: String) {
            shadowOf(screen).clickMenuItem(R.id.menu_validate)
            awaitUntil { shown in texts(screen.window.decorView) }
        }
        // The intents EditProfileSettingsFragment builds for its change e-mail (57344) and change password (57345) rows.
        val edit = Intent(context, EditUserAccountInfoActivity::class.java)
        // The base intent is copied, so the edit-type extra set for one form does not stay on the
        // shared intent.
        open<EditUserAccountInfoActivity>(Intent(edit).putExtra("com.tippingcanoe.mydealz.extra:edit_type", 57344)) { screen ->
            assertTrue("bea@mail.test" in texts(screen.window.decorView))
            type(screen, R.id.edit_account_info_new_value, "bea@new.test")
            // The confirmation differs from the new address by one letter, so the mismatch error
            // must show.
            type(screen, R.id.edit_account_info_confirm_new_value, "bea@new.tst")
            validate(screen, context.getString(R.string.snackbar_error_emails_do_not_match))
            // With a matching confirmation, the save goes through and the screen finishes.
            type(screen, R.id.edit_account_info_confirm_new_value, "bea@new.test")
            shadowOf(screen).clickMenuItem(R.id.menu_validate)
            awaitUntil { screen.isFinishing }
        }
        assertEquals("bea@new.test", bea["email"])
        open<EditUserAccountInfoActivity>(Intent(edit).putExtra("com.tippingcanoe.mydealz.extra:edit_type", 57345)) { screen ->
            type(screen, R.id.edit_account_info_current_password, "wrong-pass-1")
            type(screen, R.id.edit_account_info_new_value, "new-pass-22")
            type(screen, R.id.edit_account_info_confirm_new_value, "new-pass-22")
            // A wrong current password makes the server refuse, and its message shows on the form.
            validate(screen, "The current password is not correct.")
            // The stored password is unchanged after the refusal.
            assertEquals("bea-pass-22", bea["password"])
            type(screen, R.id.edit_account_info_current_password, "bea-pass-22")
            shadowOf(screen).clickMenuItem(R.id.menu_validate)
            awaitUntil { screen.isFinishing }
        }
        // Only the second attempt, with the correct current password, changed the stored password.
        assertEquals("new-pass-22", bea["password"])
    }
}
