/*
 * Drives the posting screens the way the app launches them: the report form, the deal, discussion
 * and feedback forms, the thread update screen and the comment editor. Each test types into a
 * screen's views, runs every picker the form starts for a result as a separate scenario, then
 * presses the form's submit menu item and reads what StandInServer's store received. signIn points
 * ApiHost at the server and writes the account rows before any screen opens, and stopServer ends
 * the server after each test. The helpers pick, click, pickDate and row wrap the Robolectric steps
 * the forms need: handing a picker's result back, idling after a tap, setting a date dialog and
 * finding a list row by its text.
 */
package app.postthread

import app.start.Screens.tap
import app.start.Screens
import app.start.Screens.awaitUntil
import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ListView
import com.pelnono.apps.android.app.activity.PostCommentActivity
import com.pelnono.apps.android.app.activity.PostFeedbackThreadActivity
import java.util.Calendar
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.CompoundButton
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.testing.WorkManagerTestInitHelper
import app.db.entity.AuthenticatedUserEntity
import app.db.model.AccountField
import app.network.ApiHost
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.app.activity.PostDealThreadActivity
import com.pelnono.apps.android.app.activity.PostDiscussionThreadActivity
import com.pelnono.apps.android.app.activity.PostThreadUpdateActivity
import com.pelnono.apps.android.app.activity.ReportThreadActivity
import com.tippingcanoe.mydealz.R
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

// The posting screens as the thread pages open them, signed in as bea (user 2) against the stand-in server.
@RunWith(AndroidJUnit4::class)
class PostingScreensTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun signIn() {
        // WorkManager is put in test mode, so work the screens enqueue runs under the test helpers
        // instead of on background executors.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        // Every request the screens make goes to the address start returns, which is the server
        // whose store the assertions read.
        ApiHost.url = StandInServer.start(0)
        // Keyed by the same token string as the ACCESS_TOKEN row written below, and mapped to the
        // USER_ID written there (2).
        StandInServer.store().tokens["token-of-bea"] = 2L
        // The rows are inserted on a separate thread and get() blocks until the insert finishes,
        // so the account exists before any activity launches; a failed insert is rethrown wrapped
        // in an ExecutionException.
        Executors.newSingleThreadExecutor().submit {
            PepperApplication.sharedPreferencesDatabase.getSettingsDao().insertAll(listOf(
                AuthenticatedUserEntity(AccountField.ACCESS_TOKEN, "token-of-bea"),
                AuthenticatedUserEntity(AccountField.ACCESS_TOKEN_SECRET, "secret-of-bea"),
                AuthenticatedUserEntity(AccountField.USER_ID, "2"), AuthenticatedUserEntity(AccountField.NAME, "bargainbea")))
        }.get()
    }

    /**
     * Runs after every test, failing ones included, so the next test's signIn starts the server
     * again.
     */
    @After
    fun stopServer() = StandInServer.stop()

    // The deal page's report menu (DealThreadFragment.onActionMenuClick) opens the report form: "other" is sent with its text.
    @Test
    fun threadReportReachesTheServer() {
        // Held outside the lambda because onActivity runs synchronously, and the report form is
        // launched only after the thread page's scenario call has returned.
        var intent: Intent? = null
        // Thread 1001 of type 1 is opened through the same factory the app uses, so the activity
        // class is the one that factory picks.
        ActivityScenario.launch<Activity>(app.presentation.activity.BaseThreadActivity.createThreadIntent(context,
            app.helpers.CommonHelpers.createRequestHeader("screen_name", "home").build(), true, 1001L, 1L, -1L, false, false, null)).onActivity { page ->
            var menu: View? = null
            // The action menu may lie below the first screenful, so each poll asks scrollTo to
            // scroll until some row holds it; the safe call covers the time before the page has
            // inflated its list.
            awaitUntil { menu = page.findViewById<RecyclerView>(android.R.id.list)?.let { list -> app.start.Screens.scrollTo(list) { it.findViewById<View>(R.id.deal_thread_action_menu) } }; menu != null }
            tap(menu!!)
            // nextStartedActivity pops the intent the tap started without running it, so the
            // report form is launched explicitly below.
            intent = shadowOf(page).nextStartedActivity
        }
        // Fails here if the menu led to any screen other than the report form.
        assertEquals(ReportThreadActivity::class.java.name, intent!!.component!!.className)
        ActivityScenario.launch<Activity>(intent).onActivity { activity ->
            awaitUntil { activity.findViewById<Spinner>(R.id.report_content_reason) != null }
            val spinner = activity.findViewById<Spinner>(R.id.report_content_reason)
            // The reason is chosen by adapter item id rather than by position, so the order of the
            // listed reasons doesn't matter; first throws NoSuchElementException if no entry has
            // id 57347.
            spinner.setSelection((0 until spinner.count).first { spinner.adapter.getItemId(it) == 57347L })
            // Idling delivers the spinner's queued selection callback before the reason text is
            // set.
            shadowOf(Looper.getMainLooper()).idle()
            activity.findViewById<TextView>(R.id.report_content_text).text = "Sold by a bot account."
            shadowOf(Looper.getMainLooper()).idle()
            // clickMenuItem invokes the options item directly, without opening the menu.
            shadowOf(activity).clickMenuItem(R.id.menu_submit_report)
            awaitUntil({ "${StandInServer.store().reports}" }) { StandInServer.store().reports.isNotEmpty() }
        }
        // single() also requires exactly one report; the four fields are compared as one list, so
        // a failure shows all of them at once.
        assertEquals(listOf("thread", 1001L, "other", "Sold by a bot account."),
            StandInServer.store().reports.single().let { listOf(it["what"], it["id"], it["type"], it["reason"]) })
    }

    // A picker the form starts for a result, run as its own screen; what it hands back goes to the form.
    private fun Activity.pick(use: (Activity) -> Unit) {
        // The intent the form started for a result is popped from the shadow's queue; it is not
        // run until it is launched below.
        val started = shadowOf(this).nextStartedActivityForResult
        // use closes the picker's scenario once the block ends.
        ActivityScenario.launchActivityForResult<Activity>(started.intent).use { picker ->
            picker.onActivity(use)
            // The result is read only after use has run, because the tap or menu click inside use
            // is what finishes the picker; receiveResult then hands the code and data to this
            // form's onActivityResult, matched by the original intent.
            shadowOf(this).receiveResult(started.intent, picker.result.resultCode, picker.result.resultData)
        }
    }

    // The home's "post a deal" (AppNavigator.openThreadSubmission -> PostDealThreadActivity.start): title, link and price
    // typed, the description written in its editor, the main group picked from the postable groups; the new deal is stored.
    @Test
    fun postedDealIsStoredOnTheServer() {
        // Thread type 1 is the same type the thread page tests open deal 1001 with.
        val intent = Intent(context, PostDealThreadActivity::class.java)
            .putExtra("com.tippingcanoe.mydealz.extra:thread_type_id", 1L)
        ActivityScenario.launch<Activity>(intent).onActivity { activity ->
            awaitUntil { activity.findViewById<TextView>(R.id.post_deal_thread_title) != null }
            activity.findViewById<TextView>(R.id.post_deal_thread_title).text = "Espresso machine 89"
            activity.findViewById<TextView>(R.id.post_deal_thread_link).text = "https://shop.test/espresso"
            // The price is typed as text; the assertion below expects the store to hold it as the
            // number 89.0.
            activity.findViewById<TextView>(R.id.post_deal_thread_price).text = "89"
            // Tapping the description does not edit it in place: it starts the text editor for a
            // result, which pick runs next.
            tap(activity.findViewById<View>(R.id.post_deal_thread_description))
            activity.pick { editor ->
                awaitUntil { editor.findViewById<TextView>(R.id.text_editor) != null }
                editor.findViewById<TextView>(R.id.text_editor).text = "Dual boiler, two years of warranty."
                shadowOf(editor).clickMenuItem(R.id.menu_validate)
            }
            // The first row of the postable groups is taken, whichever group it is; this test
            // checks no group id.
            tap(activity.findViewById<View>(R.id.post_thread_main_group))
            activity.pick { groups ->
                awaitUntil { groups.findViewById<RecyclerView>(android.R.id.list)?.findViewHolderForAdapterPosition(0) != null }
                tap(groups.findViewById<RecyclerView>(android.R.id.list).findViewHolderForAdapterPosition(0)!!.itemView)
            }
            // Idling lets the delivered picker results reach the form's views before posting.
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).clickMenuItem(R.id.menu_post)
            // Completion is judged by the store's thread list growing past six entries; the new
            // deal is then taken as the last entry.
            awaitUntil({ "${StandInServer.store().threads.last()}" }) { StandInServer.store().threads.size > 6 }
        }
        val posted = StandInServer.store().threads.last()
        // The price is compared as a Double, so a Long 89 in the store would not match.
        assertEquals(listOf("Espresso machine 89", "Dual boiler, two years of warranty.", 89.0),
            listOf(posted["title"], posted["description"], posted["price"]))
    }

    // "Post a discussion" as DestinationIntents and the home's new-thread sheet open it: title and text typed in the form,
    // group picked; stored as type 3.
    @Test
    fun postedDiscussionIsStoredOnTheServer() {
        // CLEAR_TOP mirrors the flag the app's callers add; on a fresh task it changes nothing.
        val intent = Intent(context, PostDiscussionThreadActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        ActivityScenario.launch<Activity>(intent).onActivity { activity ->
            awaitUntil { activity.findViewById<TextView>(R.id.thread_title) != null }
            activity.findViewById<TextView>(R.id.thread_title).text = "Best espresso beans?"
            activity.findViewById<TextView>(R.id.thread_description).text = "Looking for a dark roast."
            tap(activity.findViewById<View>(R.id.post_thread_main_group))
            // As with the deal form, the group list's first row is taken.
            activity.pick { groups ->
                awaitUntil { groups.findViewById<RecyclerView>(android.R.id.list).findViewHolderForAdapterPosition(0) != null }
                tap(groups.findViewById<RecyclerView>(android.R.id.list).findViewHolderForAdapterPosition(0)!!.itemView)
            }
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).clickMenuItem(R.id.menu_post)
            awaitUntil({ "${StandInServer.store().threads.last()}" }) { StandInServer.store().threads.size > 6 }
        }
        val posted = StandInServer.store().threads.last()
        // type_id is compared as a Long (3L), so an Int 3 in the store would not be equal.
        assertEquals(listOf("Best espresso beans?", "Looking for a dark roast.", 3L),
            listOf(posted["title"], posted["description"], posted["type_id"]))
    }

    // An update to bea's own deal, with the Intent PostThreadUpdateActivity.startActivity builds for a new update (action 0).
    @Test
    fun postedThreadUpdateIsStoredOnTheServer() {
        // Action 0 together with thread 1002 and type 1 make up the extras the update screen needs
        // to add a new update.
        val intent = Intent(context, PostThreadUpdateActivity::class.java)
            .putExtra("com.tippingcanoe.mydealz.extra:action", 0)
            .putExtra("com.tippingcanoe.mydealz.extra:thread_id", 1002L)
            .putExtra("com.tippingcanoe.mydealz.extra:thread_type_id", 1L)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // Launched for a result so scenario.result can report the code the screen finishes with.
        val scenario = ActivityScenario.launchActivityForResult<Activity>(intent)
        scenario.onActivity { activity ->
            awaitUntil { activity.findViewById<TextView>(R.id.text_editor)?.isShown == true }
            activity.findViewById<TextView>(R.id.text_editor).text = "Back in stock at the same price."
            // This box decides the update's top_update flag checked at the end.
            activity.findViewById<CompoundButton>(R.id.move_above_content).isChecked = true
            shadowOf(activity).clickMenuItem(R.id.menu_validate)
            // The screen finishing is the sign that the server's answer arrived; the store's
            // thread at index 1 is rendered for the wait's first argument.
            awaitUntil({ "${StandInServer.store().threads[1]}" }) { activity.isFinishing }
        }
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        @Suppress("UNCHECKED_CAST")
        val update = (StandInServer.store().threads.first { it["thread_id"] == 1002L }["thread_updates"] as List<Map<String, Any>>).single()
        assertEquals(listOf("Back in stock at the same price.", true), listOf(update["content"], update["top_update"]))
    }

    /**
     * Idling after the tap lets the work it posted run, such as starting a picker or showing a
     * dialog, before the next step.
     */
    private fun Activity.click(id: Int) = tap(findViewById<View>(id)).also { shadowOf(Looper.getMainLooper()).idle() }

    /** Picks the day daysAhead from today in the date picker the row opens. */
    private fun Activity.pickDate(row: Int, daysAhead: Int) {
        // The row opens the date dialog; its dialog fragment may be committed only asynchronously.
        tap(findViewById<View>(row))
        (this as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.forEach { it.childFragmentManager.executePendingTransactions() }
        // The child fragment managers are flushed first so a dialog shown from a child fragment
        // exists now; the cast fails if the newest dialog is not a DatePickerDialog.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Calendar.getInstance uses the default time zone, so "today" is the local date; adding by
        // DAY_OF_YEAR rolls over month and year ends, so the last day of a year plus 2 becomes the
        // second day of the next year.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, daysAhead) }
        // Calendar.MONTH is zero-based, which is the form updateDate expects.
        picker.updateDate(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH])
        // The positive button confirms the date; idling then delivers the dialog's callback to the
        // form.
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The row of a picker's list that shows text. */
    private fun Activity.row(text: String, listId: Int = android.R.id.list): View {
        val list = findViewById<RecyclerView>(listId)
        // Only the children the list has attached are searched, so the row must be among those
        // laid out; the polling continues while the list loads.
        awaitUntil { (0 until list.childCount).any { list.getChildAt(it).findViewWithText(text) } }
        // first() throws if the row is no longer attached between the wait and this search.
        return (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewWithText(text) }
    }

    /**
     * findViewsWithText matches by case-insensitive containment and includes the view itself, so
     * "South" would also match a row reading "Southwest".
     */
    private fun View.findViewWithText(text: String): Boolean = arrayListOf<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()

    // The deal form's pickers: the link checked by the server as it is typed (a malformed one gets the check's error), start and end dates, the country it ships
    // from, an image from the gallery (the image source dialog); the posted deal carries them, its image uploaded.
    @Test
    fun aDealPostedThroughItsPickersCarriesTheirChoices() {
        // The permission is granted up front so the image path of the form does not stop at a
        // permission request.
        shadowOf(context as Application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val image = java.io.File(context.cacheDir, "kettle.png")
        // An 8×8 PNG is written to the cache, to be handed back later as the gallery's pick.
        image.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The pickers' bounds are a year from the date the platform reads from the clock, which Robolectric starts in 1970.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        val intent = Intent(context, PostDealThreadActivity::class.java).putExtra("com.tippingcanoe.mydealz.extra:thread_type_id", 1L)
        ActivityScenario.launch<Activity>(intent).onActivity { activity ->
            awaitUntil { activity.findViewById<TextView>(R.id.post_deal_thread_title) != null }
            activity.findViewById<TextView>(R.id.post_deal_thread_title).text = "Steel kettle 25"
            // Not a link at all; advancing the main looper by two seconds runs link checking that
            // the field schedules with a delay.
            activity.findViewById<TextView>(R.id.post_deal_thread_link).text = "gadgetbarn wok"
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            // The form shows this message once the server's check of the bad link has come back.
            awaitUntil { activity.findViewById<TextView>(R.id.post_deal_thread_validate_url_text).text.toString() == "This is not a valid link." }
            activity.findViewById<TextView>(R.id.post_deal_thread_link).text = "https://shop.test/steel-kettle"
            // The valid link gets the same two-second advance before its check result is awaited.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            awaitUntil { activity.findViewById<TextView>(R.id.post_deal_thread_validate_url_text).text.toString() == "steel kettle" }
            activity.click(R.id.post_deal_thread_description)
            activity.pick { editor ->
                awaitUntil { editor.findViewById<TextView>(R.id.text_editor) != null }
                editor.findViewById<TextView>(R.id.text_editor).text = "1.7 litres."
                shadowOf(editor).clickMenuItem(R.id.menu_validate)
            }
            activity.click(R.id.post_thread_main_group)
            // Groceries must be the group with id 11, because the posted deal's group_ids are
            // asserted to be [11].
            activity.pick { groups -> tap(groups.row("Groceries")) }
            // The start date is today + 2 and the expiry today + 9, a gap of 7 days that the
            // assertion below checks.
            activity.pickDate(R.id.post_deal_thread_start_date_row, 2)
            activity.pickDate(R.id.post_deal_thread_expiration_date_row, 9)
            activity.click(R.id.post_deal_thread_dispatched_from)
            activity.pick { countries -> tap(countries.row("France")) }
            assertEquals("Shipping from France", activity.findViewById<TextView>(R.id.post_deal_thread_dispatched_from).text.toString())
            activity.click(R.id.post_deal_thread_image_container)
            // The image container opens a source dialog; awaitText waits for the choice's text in
            // that dialog's window.
            tap(Screens.awaitText(ShadowDialog.getLatestDialog().window!!, "Choose from gallery"))
            // The gallery intent is not run; its result is delivered directly, with the PNG's file
            // Uri as the data.
            val gallery = shadowOf(activity).nextStartedActivityForResult.intent
            shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).clickMenuItem(R.id.menu_post)
            awaitUntil({ "${StandInServer.store().threads.last()}" }) { StandInServer.store().threads.size > 6 }
        }
        val posted = StandInServer.store().threads.last()
        // France appears in the posted deal as the ISO code FR, while the form showed its name.
        assertEquals(listOf("https://shop.test/steel-kettle", listOf(11L), "FR"), listOf(posted["link"], posted["group_ids"], posted["dispatched_from"]))
        // The dates are compared as seconds: (today + 9) − (today + 2) gives 7 × 86400, so the
        // quotient is 7.0; the 0.05-day tolerance (72 minutes) absorbs differences in time of day.
        assertEquals("$posted", 7.0, ((posted["expiry_date"] as Long) - (posted["start_date"] as Long)) / 86400.0, 0.05)
        // The last path segment of the image URL must be a key in the store's images, which shows
        // the upload reached the server.
        assertTrue("$posted", StandInServer.store().images.containsKey(posted["icon_detail_url"].toString().substringAfterLast('/')))
    }

    // A user west of Berlin picks a start date early in the Berlin day: the form shows the day picked.
    @Test
    fun aStartDatePickedWestOfBerlinIsTheDayShown() {
        // The JVM-wide default zone is saved so finally can restore it; otherwise later tests
        // would run in Honolulu time.
        val zone = java.util.TimeZone.getDefault()
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Pacific/Honolulu"))
        try {
            // 08:00 in Berlin is the evening of the previous day in Honolulu (10 hours behind
            // UTC), so the local calendar date is one day behind Berlin's.
            SystemClock.setCurrentTimeMillis(java.time.ZonedDateTime.now(java.time.ZoneId.of("Europe/Berlin")).withHour(8).toInstant().toEpochMilli())
            val intent = Intent(context, PostDealThreadActivity::class.java).putExtra("com.tippingcanoe.mydealz.extra:thread_type_id", 1L)
            ActivityScenario.launch<Activity>(intent).onActivity { activity ->
                awaitUntil { activity.findViewById<View>(R.id.post_deal_thread_start_date_row) != null }
                // pickDate and the expected day both count two days from the local (Honolulu)
                // today.
                activity.pickDate(R.id.post_deal_thread_start_date_row, 2)
                val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 2) }
                // The expected text is the default date format of that local day, so a form that
                // shifted the date by the Berlin offset would show the next day and fail.
                assertEquals(java.text.DateFormat.getDateInstance().format(day.time),
                    activity.findViewById<TextView>(R.id.post_deal_thread_start_date).text.toString())
            }
        } finally {
            // Restored even when an assertion fails, since the default time zone is shared by the
            // whole JVM.
            java.util.TimeZone.setDefault(zone)
        }
    }

    // The server's countries name none as most used: the country picker lists them all under its one header, the last one too.
    @Test
    fun theCountryPickerListsEveryCountryWhenNoneIsMostUsed() {
        // Three countries with is_top false, so none of them counts as most used.
        StandInServer.store().configuration["countries"] = listOf("DE" to "Germany", "AT" to "Austria", "CH" to "Switzerland")
            .map { (iso, name) -> mapOf("iso" to iso, "name" to name, "is_top" to false) }
        // Called after the store changes, so anything it loads from the server sees the three
        // countries set above.
        app.start.StartUpLoad.await()
        val intent = Intent(context, PostDealThreadActivity::class.java).putExtra("com.tippingcanoe.mydealz.extra:thread_type_id", 1L)
        ActivityScenario.launch<Activity>(intent).onActivity { activity ->
            awaitUntil { activity.findViewById<TextView>(R.id.post_deal_thread_dispatched_from) != null }
            activity.click(R.id.post_deal_thread_dispatched_from)
            activity.pick { countries ->
                val list = countries.findViewById<RecyclerView>(android.R.id.list)
                // More than two children means rows past the headers have been laid out.
                awaitUntil { list.childCount > 2 }
                // Header rows are TextViews themselves; country rows carry their name in
                // country_name.
                val rows = Screens.scan(list) { row -> (row as? TextView ?: row.findViewById<TextView>(R.id.country_name))?.text?.toString() }
                // Only the first three rows are checked: the two fixed choices, then the first
                // server country.
                assertEquals(listOf("No country", "All countries", "Germany"), rows.take(3))
                // United States is not among the three set above, so the list holds more than the
                // server's countries; scrollTo has to scroll to reach it, and !! fails if no row
                // shows that name.
                tap(Screens.scrollTo(list) { row -> row.takeIf { row.findViewById<TextView>(R.id.country_name)?.text == "United States" } }!!)
            }
            assertEquals("Shipping from United States", activity.findViewById<TextView>(R.id.post_deal_thread_dispatched_from).text.toString())
        }
    }

    // A local deal: the local switch shows the locations row, whose picker hands back the locations ticked; its photo
    // is taken with the camera (the image source dialog's first choice), shared through the app's file provider.
    @Test
    fun aLocalDealCarriesTheLocationsPickedAndACameraPhoto() {
        app.start.StartUpLoad.await() // the locations: the shipped ones, then the server's
        // The permission is granted so the image flow does not stop at a permission request.
        shadowOf(context as Application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // An activity is registered for ACTION_IMAGE_CAPTURE, so a lookup for a camera app in the
        // package manager finds one.
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE),
            android.content.pm.ResolveInfo().apply { activityInfo = android.content.pm.ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        val intent = Intent(context, PostDealThreadActivity::class.java).putExtra("com.tippingcanoe.mydealz.extra:thread_type_id", 1L)
        // The scenario is kept so it can be recreated below.
        val form = ActivityScenario.launch<Activity>(intent).onActivity { activity ->
            awaitUntil { activity.findViewById<TextView>(R.id.post_deal_thread_title) != null }
            activity.findViewById<TextView>(R.id.post_deal_thread_title).text = "Bakery bread half price"
            // Switching on local shows the locations row tapped next.
            activity.click(R.id.post_deal_thread_local_deal)
            activity.click(R.id.post_deal_thread_location_row)
            activity.pick { locations ->
                tap(locations.row("South"))
                shadowOf(locations).clickMenuItem(R.id.menu_validate)
            }
        }
        // Turned with the device, the form keeps the locations picked.
        form.recreate().onActivity { activity ->
            assertEquals("1", activity.findViewById<TextView>(R.id.post_deal_thread_location_count).text.toString())
            activity.click(R.id.post_deal_thread_description)
            activity.pick { editor ->
                awaitUntil { editor.findViewById<TextView>(R.id.text_editor) != null }
                editor.findViewById<TextView>(R.id.text_editor).text = "Every evening after six."
                shadowOf(editor).clickMenuItem(R.id.menu_validate)
            }
            activity.click(R.id.post_thread_main_group)
            activity.pick { groups -> tap(groups.row("Groceries")) }
            activity.click(R.id.post_deal_thread_image_container)
            // "Take a photo" starts the camera for a result with an output Uri.
            tap(Screens.awaitText(ShadowDialog.getLatestDialog().window!!, "Take a photo"))
            val camera = shadowOf(activity).nextStartedActivityForResult.intent
            // "output" is the key of MediaStore.EXTRA_OUTPUT; its authority must be the app's file
            // provider.
            assertTrue("${camera.extras}", camera.getParcelableExtra<Uri>("output")!!.authority == "com.tippingcanoe.mydealz.fileprovider")
            // single() requires the form to have created exactly one file in the app's external
            // DCIM directory; the test writes an 8×8 JPEG into it as a camera would.
            val photo = context.getExternalFilesDir(android.os.Environment.DIRECTORY_DCIM)!!.listFiles()!!.single()
            photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            // The data is null because the photo is already in the output file, not in the result
            // intent.
            shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null)
            shadowOf(activity).clickMenuItem(R.id.menu_post)
            awaitUntil({ "${StandInServer.store().threads.last()}" }) { StandInServer.store().threads.size > 6 }
        }
        val posted = StandInServer.store().threads.last()
        // A local deal is posted with no shipping country, so dispatched_from is compared to null.
        assertEquals(listOf(true, listOf(3L), null), listOf(posted["is_local"], posted["location_ids"], posted["dispatched_from"]))
        assertTrue("$posted", StandInServer.store().images.containsKey(posted["icon_detail_url"].toString().substringAfterLast('/')))
    }

    // Feedback as the feedback list's menu opens it (thread id -1): stored as type 4.
    @Test
    fun postedFeedbackIsStoredOnTheServer() {
        // Thread id −1 means the feedback is not tied to an existing thread.
        val intent = Intent(context, PostFeedbackThreadActivity::class.java).putExtra("com.tippingcanoe.mydealz.extra:thread_id", -1L)
        ActivityScenario.launch<Activity>(intent).onActivity { activity ->
            awaitUntil { activity.findViewById<TextView>(R.id.thread_title) != null }
            activity.findViewById<TextView>(R.id.thread_title).text = "Dark mode please"
            activity.findViewById<TextView>(R.id.thread_description).text = "The lists are bright at night."
            // No group is picked; the feedback is posted with only a title and text.
            shadowOf(activity).clickMenuItem(R.id.menu_post)
            awaitUntil({ "${StandInServer.store().threads.last()}" }) { StandInServer.store().threads.size > 6 }
        }
        val posted = StandInServer.store().threads.last()
        assertEquals(listOf("Dark mode please", "The lists are bright at night.", 4L), listOf(posted["title"], posted["description"], posted["type_id"]))
    }

    // Writing a comment (the page's comment editor), "@mod" offers the server's users whose names begin so; the one
    // picked stands in the comment as a mention.
    @Test
    fun aMentionPickedFromTheSuggestionsIsPosted() {
        // Action 0, thread 1001 of type 1 and comment id −1 open the editor for a new comment that
        // quotes nothing.
        val intent = Intent(context, PostCommentActivity::class.java).putExtra("com.tippingcanoe.mydealz.extra:action", 0)
            .putExtra("com.tippingcanoe.mydealz.extra:thread_id", 1001L).putExtra("com.tippingcanoe.mydealz.extra:type_thread_id", 1L)
            .putExtra("com.tippingcanoe.mydealz.extra:comment_id", -1L)
        ActivityScenario.launch<Activity>(intent).onActivity { activity ->
            awaitUntil { activity.findViewById<TextView>(R.id.text_editor)?.isShown == true }
            val editor = activity.findViewById<android.widget.EditText>(R.id.text_editor)
            editor.setText("Thanks @mod")
            // The cursor is placed after "@mod" so the editor sees a partial mention right before
            // the cursor.
            editor.setSelection(editor.length())
            // The main looper clock is moved ahead 600 ms so work posted with a delay after
            // typing, such as the suggestion lookup, runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            // The row is looked for in the suggestions list rather than the default list.
            tap(activity.row("modmax", R.id.user_mention_suggestions))
            // The pick replaces "@mod" with the full name and adds a trailing space, so the
            // appended text reads "Thanks @modmax for the tip".
            assertEquals("Thanks @modmax ", editor.text.toString())
            editor.append("for the tip")
            shadowOf(activity).clickMenuItem(R.id.menu_validate)
            // Completion is judged by the comment list passing four entries; the new comment is
            // then taken as the last entry.
            awaitUntil({ "${StandInServer.store().comments.last()}" }) { StandInServer.store().comments.size > 4 }
        }
        assertTrue("${StandInServer.store().comments.last()}", "modmax" in StandInServer.store().comments.last()["content"].toString())
    }
}
