/*
 * Opens settings screens by the titles on their root screen, acts on a preference row or dialog,
 * and checks the app's night mode, the server's store, the local database, cache files or the
 * started intent. Each test starts the server through StandInServer and installs a test
 * WorkManager with the application's configuration. Work that the settings enqueue runs only when
 * runWork marks its constraints as met through the test driver. Database calls go through io, so
 * they run off the main thread.
 */
package com.pelnono.apps.android.app.activity

import app.start.Screens.tap
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import android.widget.CompoundButton
import android.widget.TextView
import androidx.preference.PreferenceFragmentCompat
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.WorkManagerTestInitHelper
import app.network.ApiHost
import com.bumptech.glide.Glide
import app.settings.CacheSettingsFragment
import app.settings.DealFeedSettingsFragment
import app.settings.NotificationSettingsFragment
import app.settings.PepperNotificationsPreferenceFragment
import app.start.Screens
import app.zalletor.UserPrivacyChoicesOptionsFragment
import com.pelnono.presentation.mssu.MssuActivity
import app.work.schedule.PostDeviceScheduler
import com.pelnono.apps.android.app.PepperApplication
import com.tippingcanoe.mydealz.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import java.io.File
import java.util.concurrent.Executors

// Settings: the root screen opens the deal feed settings, whose night mode, once confirmed, becomes the app's; the push
// settings, whose switch reaches this device on the server; the application data with its counts and clear actions;
// the notifications, whose activity types show by their names and whose channels dialog posts a type's setting. The about page opens from the drawer.
@RunWith(AndroidJUnit4::class)
class PreferenceActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun start() {
        ApiHost.url = StandInServer.start(0)
        // Uses the application's own WorkManager configuration, so workers that the settings
        // enqueue are built by the app's factory.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, (context as PepperApplication).workManagerConfiguration)
    }

    @After
    fun stopServer() = StandInServer.stop()

    /** The fragment that the root settings screen's entry titled title opens. */
    private fun <T : Fragment> open(title: Int, type: Class<T>): T {
        // Each call launches a new settings activity from its root screen.
        val settings = Screens.launch(PreferenceActivity::class.java, PreferenceActivity.createIntent(context))
        // The title text sits two levels below the clickable preference row, so its grandparent is
        // what gets tapped.
        tap(Screens.awaitText(settings, context.getString(title)).parent.parent as View)
        var shown: Fragment? = null
        // Set by the check, so the fragment in the content container is kept. It must be of the
        // requested type and already have a view, because callers read its rows right away.
        Screens.awaitUntil { shown = settings.supportFragmentManager.findFragmentById(R.id.content); type.isInstance(shown) && shown?.view != null }
        return type.cast(shown)!!
    }

    /** The row of the screen's preference titled title, scrolled into sight. */
    private fun PreferenceFragmentCompat.row(title: String) =
        Screens.scrollTo(listView) { it.takeIf { row -> row.findViewById<TextView>(android.R.id.title)?.text?.toString() == title } }!!

    /** Runs the queued work, once there is some, as the work manager does once the network is there. */
    private fun runWork() {
        var queued = emptyList<WorkInfo>()
        // Reads the enqueued work on each check until some exists, and keeps the last list that
        // was read.
        Screens.awaitUntil { queued = WorkManager.getInstance(context).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get(); queued.isNotEmpty() }
        // Marking all constraints as met on each queued request lets the test WorkManager run it.
        queued.forEach { WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(it.id) }
    }

    /**
     * Runs block on a new single thread and waits for it; get() rethrows whatever block threw.
     */
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    @Test
    fun nightModeChosenInTheFeedSettingsIsAppliedOnceConfirmed() {
        val feed = open(R.string.preferences_application, DealFeedSettingsFragment::class.java)
        tap(feed.row(context.getString(R.string.preferences_application_default_night_mode_title)))
        // The first AlertDialog is the list of night-mode choices.
        Screens.awaitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        val choices = ShadowDialog.getLatestDialog()
        // Picks the first night-mode entry, which the final assertion expects to mean
        // MODE_NIGHT_YES.
        tap(Screens.awaitText(choices.window!!, context.resources.getStringArray(R.array.preferences_application_default_night_mode_entries)[0]))
        // A different AlertDialog, the confirmation, has to replace the choices dialog.
        Screens.awaitUntil { ShadowDialog.getLatestDialog().let { it is AlertDialog && it !== choices } }
        tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        // The button's message is handled; the relaunch in the new mode that follows is not run here.
        repeat(20) { if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES) shadowOf(Looper.getMainLooper()).runOneTask() }
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun thePrivacyRowOpensThePrivacyOptionsAndTheAccountRowTheSignIn() {
        // Only shows that the privacy entry opens its fragment with a view; open returns once it
        // does.
        open(R.string.preferences_privacy, UserPrivacyChoicesOptionsFragment::class.java)
        val settings = Screens.launch(PreferenceActivity::class.java, PreferenceActivity.createIntent(context))
        // A fresh settings launch, whose account row must start MssuActivity.
        tap(Screens.awaitText(settings, context.getString(R.string.preferences_account_title)).parent.parent as View)
        assertEquals(MssuActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)
    }

    @Test
    fun aPushSettingSwitchedOffReachesThisDevice() {
        // A fixed ANDROID_ID is stored before the device update is scheduled, so the device that
        // gets posted has an id.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        PostDeviceScheduler.scheduleDeviceUpdate(context)
        runWork()
        // The scheduled device post has reached the server, so a device entry exists to read from.
        Screens.awaitUntil { StandInServer.store().devices.isNotEmpty() }
        // Reads the value of the hot_deals entry in the device's push settings. single() fails if
        // the store holds more than one device or more than one entry with that name.
        @Suppress("UNCHECKED_CAST")
        fun hotDeals() = (StandInServer.store().devices.values.single()["push_notification_settings"] as List<Map<String, Any?>>)
            .single { it["name"] == "hot_deals" }["value"]

        val push = open(R.string.preferences_android_notifications, NotificationSettingsFragment::class.java)
        Screens.awaitText(push.requireActivity(), "Hot deals")
        // The switch is found inside the row by the preference switch widget id.
        val hotDealsSwitch = push.row("Hot deals").findViewById<CompoundButton>(R.id.switchWidget)
        tap(hotDealsSwitch)
        // The switch flips at once on the screen, before anything is sent.
        assertEquals(false, hotDealsSwitch.isChecked)
        // The change enqueues another device post, which runs here; the check below then waits for
        // the server's value to turn false.
        runWork()
        Screens.awaitUntil { hotDeals() == false }
    }

    @Test
    fun applicationDataShowsTheCountsAndClearsTheDatabaseAndTheImages() {
        Glide.tearDown() // Glide is kept across tests: the one made here clears this test's cache folder.
        val database = PepperApplication.sharedDatabase.openHelper
        // One user row is inserted, so the cache screen must read "1 entry" for users while
        // threads read "0 entries".
        io { database.writableDatabase.execSQL("INSERT INTO users (users_id, users_username) VALUES (7, 'bea')") }
        // A file in the image disk cache folder, which clearing the images must delete.
        val image = File(File(context.cacheDir, "image_manager_disk_cache").apply { mkdirs() }, "image.0").apply { writeText("x") }

        val cache = open(R.string.preferences_cache, CacheSettingsFragment::class.java)
        Screens.awaitUntil { cache.userCountPref.summary?.toString() == "1 entry" && cache.threadCountPref.summary?.toString() == "0 entries" }
        tap(cache.row(context.getString(R.string.preferences_cache_delete_database_title)))
        // Clearing the database must leave the users table empty. The count is taken on a worker
        // thread through io.
        Screens.awaitUntil { io { database.readableDatabase.query("SELECT * FROM users").use { it.count } } == 0 }
        tap(cache.row(context.getString(R.string.preferences_cache_clear_image_title)))
        Screens.awaitUntil { !image.exists() }
    }

    @Test
    fun theNotificationsShowTheActivityTypesByNameAndAChannelsDialogPostsItsSetting() {
        // Signs in before the notification settings open.
        Screens.signIn(context)
        val notifications = open(R.string.preferences_pepper_notifications, PepperNotificationsPreferenceFragment::class.java)
        // The type row, found by the name the server gives it.
        tap(Screens.awaitText(notifications.requireActivity(), "Comments on my threads").parent.parent as View)
        // The dialog is ready once its list shows one channel row.
        Screens.awaitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView?.childCount == 1 }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The in-app notification centre (the first row) switched off for this type.
        tap(dialog.listView.getChildAt(0))
        // Confirming the dialog enqueues the post of the type's setting, which runWork then runs.
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        runWork()
        // Finds the type by name across all activity groups in the store. The wait reads this
        // map's enabled value again on each check.
        @Suppress("UNCHECKED_CAST")
        val type = StandInServer.store().activityGroups.flatMap { it["types"] as List<Map<String, Any?>> }.first { it["name"] == "Comments on my threads" }
        Screens.awaitUntil { type["enabled"] == false }
    }

    @Test
    fun aTypeWhoseIdIsItsGroupsOpensItsChannelsDialog() {
        Screens.signIn(context)
        // Gives the group id 1, so the tapped type's id and its group's id can coincide; the row
        // must still open its one-channel dialog.
        StandInServer.store().activityGroups.first { it["name"] == "My threads" }["user_activity_group_id"] = 1L
        val notifications = open(R.string.preferences_pepper_notifications, PepperNotificationsPreferenceFragment::class.java)
        tap(Screens.awaitText(notifications.requireActivity(), "Comments on my threads").parent.parent as View)
        Screens.awaitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView?.childCount == 1 }
    }

    @Test
    fun theAboutPageShowsTheVersionAndWritesToTheContactAddress() {
        val about = Screens.launch(AboutPreferenceActivity::class.java, Intent(context, AboutPreferenceActivity::class.java))
        Screens.awaitText(about, "6.02.05")
        // The contact row is tapped through its grandparent, as on the settings root.
        tap(Screens.awaitText(about, context.getString(R.string.preferences_about_contact_title)).parent.parent as View)
        val mail = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, mail.action)
        // The mail intent must carry exactly one recipient, the contact address from resources.
        assertEquals(context.getString(R.string.preferences_about_contact_email_address), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
    }
}
