/*
 * Opens thread pages through BaseThreadActivity.createThreadIntent as user 3 and checks what they
 * show and send: rows, votes, saves, comments, likes, reports, edits and deletes. Each test seeds
 * StandInServer's store where it needs to, opens a page, and waits with until, which keeps idling
 * the main looper, until the list's text or the store's records change. texts and shown read the
 * list through Screens.scan and scrollTo, so off-screen rows count too. Screens a page starts are
 * popped from Robolectric's queue and launched as separate scenarios.
 */
package app.presentation.activity

import app.start.Screens.tap
import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.db.entity.AuthenticatedUserEntity
import app.db.model.AccountField
import app.helpers.CommonHelpers
import app.network.ApiHost
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.app.activity.AdditionalInfoLikersActivity
import com.pelnono.apps.android.app.activity.CommentLikersActivity
import com.pelnono.apps.android.app.activity.DealThreadActivity
import com.pelnono.apps.android.app.activity.DiscussionThreadActivity
import com.pelnono.apps.android.app.activity.FeedbackThreadActivity
import com.pelnono.apps.android.app.activity.PostCommentActivity
import com.pelnono.apps.android.widget.EmptyView
import app.ui.sheets.ContextMenuSheet
import com.pelnono.backroundjobs.worker.PostVisitThreadWorker
import com.tippingcanoe.mydealz.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.start.Screens
import standin.StandInServer
import java.util.concurrent.Executors

// The thread pages as the app opens them (BaseThreadActivity.createThreadIntent picks the page by thread type), signed in
// as modmax, against the stand-in server: the thread with its description and comments, votes, saves, comments and likes.
// The page's rows are read as the launch command's screen lays them out, scrolled as a reader scrolls.
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ThreadPagesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun signIn() {
        // WorkManager with the app's configuration, so its workers are made by the app's worker factory.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, (context as PepperApplication).workManagerConfiguration)
        // ApiHost is pointed at the address start returns before any page is opened.
        ApiHost.url = StandInServer.start(0)
        // Maps this token to user 3, the USER_ID written below; the store's vote, save and like
        // keys end in ":3" for this user.
        StandInServer.store().tokens["page-token"] = 3L
        // Inserted on a separate thread; get() blocks so the account rows exist before the first
        // page launches.
        Executors.newSingleThreadExecutor().submit {
            PepperApplication.sharedPreferencesDatabase.getSettingsDao().insertAll(listOf(
                AuthenticatedUserEntity(AccountField.ACCESS_TOKEN, "page-token"),
                AuthenticatedUserEntity(AccountField.ACCESS_TOKEN_SECRET, "page-secret"),
                AuthenticatedUserEntity(AccountField.USER_ID, "3"), AuthenticatedUserEntity(AccountField.NAME, "modmax")))
        }.get()
    }

    @After
    fun stop() = StandInServer.stop()

    /**
     * Four rounds of a 20 ms sleep followed by idling the main looper give network threads time to
     * post their results and the page time to apply them.
     */
    private fun idle() = repeat(4) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }

    private fun until(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30000
        // With about 80 ms per idle round, the 30-second deadline allows some 375 rounds; the
        // final assertTrue evaluates the check once more.
        while (!check() && System.currentTimeMillis() < deadline) idle()
        assertTrue(check())
    }

    /**
     * Only the thread id and type change between tests; type 1 opens a deal page, 3 a discussion
     * and 4 a feedback page.
     */
    private fun open(threadId: Long, type: Long) = ActivityScenario.launch<Activity>(BaseThreadActivity.createThreadIntent(context,
        CommonHelpers.createRequestHeader("screen_name", "home").build(), true, threadId, type, -1L, false, false, null))

    private fun list(activity: Activity) = activity.findViewById<RecyclerView>(android.R.id.list)

    /**
     * Gives the text of that view in every row that has one, in list order, including rows that
     * must be scrolled to.
     */
    private fun texts(activity: Activity, id: Int) = Screens.scan(list(activity)) { it.findViewById<TextView>(id)?.text?.toString() }

    /** The view that find picks in the first row that has it, scrolled into sight. */
    private fun shown(activity: Activity, find: (View) -> View?) = Screens.scrollTo(list(activity), find)!!


    @Test
    fun aDealPageShowsTheThreadAndItsCommentsAndTakesAVoteAndASave() {
        // A single active update is added to the thread before the page opens; the page must show
        // it among its rows.
        StandInServer.store().threads.first { it["thread_id"] == 1001L }["thread_updates"] = mutableListOf(mutableMapOf<String, Any>(
            "thread_update_id" to 7001L, "content" to "Back in stock.", "created" to 1765900000L, "status" to "active"))
        open(1001L, 1L).onActivity { activity ->
            assertTrue(activity is DealThreadActivity)
            // Two comments means the page has loaded the thread's comments.
            until { texts(activity, R.id.comment_content).size == 2 }
            until { texts(activity, R.id.thread_update_content) == listOf("Back in stock.") }
            assertEquals(listOf("Noise cancelling headphones 129.99"), texts(activity, R.id.deal_thread_title))
            assertEquals(listOf("Best price seen this year for these headphones."), texts(activity, R.id.thread_description))
            // The price is shown with a currency sign and two decimals.
            assertEquals(listOf("$129.99"), texts(activity, R.id.deal_thread_price))
            assertEquals(listOf("Bought them, the noise cancelling is great.", "Still available this morning."), texts(activity, R.id.comment_content))
            assertTrue("2 comments" in texts(activity, R.id.header_title))

            // The vote is recorded in the store under "thread:user", here 1001:3, with the value
            // "hot".
            tap(shown(activity) { it.findViewById(R.id.deal_thread_vote_plus) })
            until { StandInServer.store().votes["1001:3"] == "hot" }
            tap(shown(activity) { it.findViewById(R.id.thread_save_for_later_button_with_text) })
            until { "1001:3" in StandInServer.store().saved }
        }
        // The visit is reported by its worker once the network is there.
        val visit = WorkManager.getInstance(context).getWorkInfosByTag(PostVisitThreadWorker::class.java.name).get().single()
        // The visit work waits for a network constraint; marking it met lets the test driver run
        // it.
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(visit.id)
        // Reaching the server, the visit appears among the store's events with the thread id as a
        // string.
        until { StandInServer.store().events.any { it["thread_id"] == "1001" } }
    }

    @Test
    fun discussionAndFeedbackThreadsOpenOnTheirPages() {
        // Stays null until the groups count is tapped; the discussion scenario has to return
        // before the groups screen launches.
        var groups: android.content.Intent? = null
        open(1005L, 3L).onActivity { activity ->
            assertTrue(activity is DiscussionThreadActivity)
            until { texts(activity, R.id.comment_content).isNotEmpty() }
            assertEquals(listOf("Looking for one that works across Europe and the UK."), texts(activity, R.id.thread_description))
            assertEquals(listOf("I use a small universal one with USB-C."), texts(activity, R.id.comment_content))
            // A discussion shows its title in the activity's titleView, not in a list row.
            assertEquals("Which travel adapter do you use?", (activity as ThreadTitleActivity).titleView.text.toString())
            // The groups count appears only after show_more expands the thread.
            tap(shown(activity) { it.findViewById(R.id.show_more) })
            tap(shown(activity) { it.findViewById(R.id.thread_group_count_container) })
            groups = shadowOf(activity).nextStartedActivity
        }
        // The discussion's groups count opens its groups.
        ActivityScenario.launch<Activity>(groups).onActivity { activity ->
            until { texts(activity, R.id.group_name).isNotEmpty() }
            assertEquals(listOf("Travel"), texts(activity, R.id.group_name))
        }
        // The feedback thread is added to the store just before it is opened, with the same fields
        // the other threads carry.
        StandInServer.store().threads += mutableMapOf<String, Any>("thread_id" to 1007L, "type_id" to 4L, "title" to "The app forgets my filters",
            "description" to "Since the update.", "user_id" to 2L, "group_ids" to listOf(12L), "submitted" to 1765830000L)
        open(1007L, 4L).onActivity { activity ->
            assertTrue(activity is FeedbackThreadActivity)
            until { texts(activity, R.id.thread_description).isNotEmpty() }
            assertEquals(listOf("Since the update."), texts(activity, R.id.thread_description))
            assertEquals("The app forgets my filters", (activity as ThreadTitleActivity).titleView.text.toString())
        }
    }

    @Test
    fun aCommentIsPostedAndAnotherLikedWithItsLikersListedThenUnliked() {
        // Assigned inside onActivity, then launched after it returns.
        var likers: android.content.Intent? = null
        val page = open(1001L, 1L)
        page.onActivity { activity ->
            until { texts(activity, R.id.comment_content).size == 2 }
            (activity as BaseThreadActivity<*>).commentInput.setText("Ordered two pairs.")
            // The comment is posted from the page's own input, not from the comment editor.
            tap(activity.submitButton)
            // The third row shows the new comment, appended after the two existing ones.
            until { texts(activity, R.id.comment_content).size == 3 }
            assertEquals("Ordered two pairs.", StandInServer.store().comments.last()["content"])
            assertEquals("Ordered two pairs.", texts(activity, R.id.comment_content)[2])

            // scrollTo stops at the first row with a like action, comment 5001, as the like key
            // checked next shows.
            tap(shown(activity) { it.findViewById(R.id.comment_like_action) })
            until { "5001:3" in StandInServer.store().likes }
            // The like count opens the comment's likers.
            until { texts(activity, R.id.comment_like_count_button).contains("1") }
            // Only the count that reads 1 is tapped, so any other count row is skipped.
            tap(shown(activity) { it.findViewById<TextView>(R.id.comment_like_count_button)?.takeIf { count -> count.text == "1" } })
            likers = shadowOf(activity).nextStartedActivity
        }
        assertEquals(CommentLikersActivity::class.java.name, likers!!.component!!.className)
        ActivityScenario.launch<Activity>(likers).onActivity { activity ->
            until { texts(activity, R.id.user_name) == listOf("modmax") }
        }
        // Tapped again, the like button unlikes the comment.
        page.onActivity { activity ->
            tap(shown(activity) { it.findViewById(R.id.comment_like_action) })
            // Unliking must remove the key from the store and hide every like count, as the count
            // is shown only while there are likes.
            until { "5001:3" !in StandInServer.store().likes && Screens.scan(list(activity)) { it.findViewById<View>(R.id.comment_like_count_button)?.takeIf { count -> count.isShown } }.isEmpty() }
        }
    }

    @Test
    fun aQuotingReplyIsWrittenOnTheCommentScreen() {
        // use closes the page's scenario once the quote has been captured, and the block returns
        // the captured intent.
        val reply = open(1001L, 1L).use { scenario ->
            var started: android.content.Intent? = null
            scenario.onActivity { activity ->
                until { texts(activity, R.id.comment_content).size == 2 }
                tap(shown(activity) { it.findViewById(R.id.comment_quote_action) })
                // The quote action starts the editor for a result; the safe call leaves started
                // null if nothing was started, and !! then fails.
                started = shadowOf(activity).nextStartedActivityForResult?.intent
            }
            started!!
        }
        assertEquals(PostCommentActivity::class.java.name, reply.component!!.className)
        ActivityScenario.launch<Activity>(reply).onActivity { activity ->
            idle()
            // The editor opens on the quoted comment.
            assertEquals("Bought them, the noise cancelling is great.", activity.findViewById<TextView>(R.id.text_editor).text.toString().trim())
            activity.findViewById<TextView>(R.id.text_editor).append("Same here.")
            shadowOf(activity).clickMenuItem(R.id.menu_validate)
            // The store held four comments, so the fifth is the reply.
            until { StandInServer.store().comments.size == 5 }
            // Posted and stored, the editor closes.
            until { activity.isFinishing }
            val content = StandInServer.store().comments.last()["content"] as String
            // The content begins with a blockquote tagged with the quoted comment's id 5001 and
            // ends with the typed text.
            assertTrue(content, content.startsWith("<blockquote comment-id=\"5001\"") && content.endsWith("Same here."))
        }
    }

    // The page asks for the latest 25 comments: older ones not fetched stand as a gap row above them, until it is tapped.
    @Test
    fun olderCommentsNotFetchedShowAsAGap() {
        // 28 comments are added to thread 1001, giving it 30 with the two already stored.
        repeat(28) { StandInServer.store().comments += mutableMapOf<String, Any>("comment_id" to 6000L + it, "thread_id" to 1001L,
            "user_id" to 2L, "content" to "Comment $it", "posted" to 1765810000L + it) }
        open(1001L, 1L).onActivity { activity ->
            until { texts(activity, R.id.comment_content).size == 25 }
            // Comment rows give their text; the gap row, which has no comment text, gives "gap".
            val rows = Screens.scan(list(activity)) { it.findViewById<TextView>(R.id.comment_content)?.text?.toString() ?: it.findViewById<View>(R.id.gap_top_text)?.let { "gap" } }
            // With 30 comments and the latest 25 fetched, 5 stay hidden: the two stored first and
            // Comment 0 to 2, so Comment 3 is the first row below the gap.
            assertEquals(listOf("gap", "Comment 3"), rows.take(2))
            // Tapped, the gap fetches the older comments and goes.
            tap(shown(activity) { it.findViewById(R.id.gap_top_image) })
            // After the tap all 30 comments show and no gap row remains anywhere in the list.
            until { texts(activity, R.id.comment_content).size == 30 && Screens.scrollTo(list(activity)) { it.findViewById<View>(R.id.gap_top_text) } == null }
        }
    }

    // The page fetches the thread's top comments (the server's most liked) and shows them, the most liked first, above its
    // comments; a top comment's like count opens its likers, as a comment's does.
    @Test
    fun aTopCommentsLikeCountOpensItsLikers() {
        // Likes are stored as "comment:user": 5002 gets two likes and 5001 one, so 5002 ranks
        // first among the top comments.
        StandInServer.store().likes += listOf("5002:1", "5002:2", "5001:3")
        val (bought, still) = listOf("Bought them, the noise cancelling is great.", "Still available this morning.")
        open(1001L, 1L).onActivity { activity ->
            until { texts(activity, R.id.comment_content).size == 4 }
            // The top comments (still, then bought) come before the regular comments in posting
            // order (bought, still), making four rows.
            assertEquals(listOf(still, bought, bought, still), texts(activity, R.id.comment_content))
            // The first like count in the list belongs to the top comment 5002.
            tap(shown(activity) { it.findViewById(R.id.comment_like_count_button) })
            val likers = shadowOf(activity).nextStartedActivity
            assertEquals(listOf(CommentLikersActivity::class.java.name, 5002L),
                listOf(likers.component!!.className, likers.getLongExtra("com.tippingcanoe.mydealz.extra:comment_id", -1)))
        }
        // The top changes on the server: the page opened again shows only the new top.
        StandInServer.store().likes.removeAll(listOf("5002:1", "5002:2"))
        // With 5002's likes removed, only 5001 is top, so three rows remain: bought at the top,
        // then both comments.
        open(1001L, 1L).onActivity { activity ->
            until { texts(activity, R.id.comment_content) == listOf(bought, bought, still) }
        }
    }

    // The thread's additional infos come with it (replacing those stored): the like button likes one, its like count opens
    // its likers.
    @Test
    fun anAdditionalInfoIsLikedAndItsLikersListedThenUnliked() {
        // The additional info travels inside the thread record, so it arrives together with the
        // thread.
        StandInServer.store().threads.first { it["thread_id"] == 1001L }["additional_info"] = mutableListOf(mutableMapOf<String, Any>(
            "additional_info_id" to 8001L, "user_id" to 1L, "content" to "Also sold in black.", "created" to 1765850000L))
        var likers: android.content.Intent? = null
        val page = open(1001L, 1L)
        page.onActivity { activity ->
            until { texts(activity, R.id.additional_info_content) == listOf("Also sold in black.") }
            tap(shown(activity) { it.findViewById(R.id.additional_info_like_action) })
            until { texts(activity, R.id.additional_info_like_count_button) == listOf("1") }
            // Additional info likes are keyed with an "info" prefix, apart from comment likes.
            assertTrue("info8001:3" in StandInServer.store().likes)
            tap(shown(activity) { it.findViewById(R.id.additional_info_like_count_button) })
            likers = shadowOf(activity).nextStartedActivity
        }
        assertEquals(AdditionalInfoLikersActivity::class.java.name, likers!!.component!!.className)
        ActivityScenario.launch<Activity>(likers).onActivity { activity ->
            until { texts(activity, R.id.user_name) == listOf("modmax") }
        }
        page.onActivity { activity ->
            tap(shown(activity) { it.findViewById(R.id.additional_info_like_action) })
            // As with comments, unliking removes the key and hides every like count row.
            until { "info8001:3" !in StandInServer.store().likes && Screens.scan(list(activity)) { it.findViewById<View>(R.id.additional_info_like_count_button)?.takeIf { count -> count.isShown } }.isEmpty() }
        }
        // Replacing the stored info on the server means the reopened page must show only the new
        // one, not both.
        StandInServer.store().threads.first { it["thread_id"] == 1001L }["additional_info"] = mutableListOf(mutableMapOf<String, Any>(
            "additional_info_id" to 8002L, "user_id" to 1L, "content" to "Now also in blue.", "created" to 1765860000L))
        open(1001L, 1L).onActivity { activity ->
            until { texts(activity, R.id.additional_info_content) == listOf("Now also in blue.") }
        }
    }

    /** Opens the comment's overflow menu and picks item; returns the menu's items. */
    private fun pick(activity: Activity, comment: String, item: String): List<String> {
        // The overflow action is taken from the row whose comment text equals comment exactly;
        // shown fails if no row matches.
        tap(shown(activity) { row -> row.takeIf { it.findViewById<TextView>(R.id.comment_content)?.text?.toString() == comment }?.findViewById(R.id.comment_overflow_action) })
        idle()
        // The menu is a bottom sheet in the presenter's child fragment manager, found by its tag.
        val list = ((activity as BaseThreadActivity<*>).presenter.childFragmentManager.findFragmentByTag("ContextMenuBottomSheet") as ContextMenuSheet).recyclerView
        // The first child of the sheet's list is skipped and every other child is cast to
        // TextView; a child of any other type throws ClassCastException.
        val items = (1 until list.childCount).map { list.getChildAt(it) as TextView }
        tap(items.first { it.text == item })
        idle()
        // The item texts are read from the views captured before the tap.
        return items.map { it.text.toString() }
    }

    // The comment's overflow menu reports another's comment: its form opens once the comment is fetched; spam needs no
    // text.
    @Test
    fun aCommentIsReportedFromItsOverflowMenu() {
        var report: android.content.Intent? = null
        open(1001L, 1L).onActivity { activity ->
            until { texts(activity, R.id.comment_content).size == 2 }
            // On another user's comment the menu offers only Report.
            assertEquals(listOf("Report"), pick(activity, "Bought them, the noise cancelling is great.", "Report"))
            report = shadowOf(activity).nextStartedActivity
        }
        ActivityScenario.launch<Activity>(report).onActivity { activity ->
            until { activity.findViewById<Spinner>(R.id.report_content_reason)?.isShown == true }
            val spinner = activity.findViewById<Spinner>(R.id.report_content_reason)
            // The reason is chosen by its displayed text; first throws if no entry reads Spam.
            spinner.setSelection((0 until spinner.count).first { spinner.adapter.getItem(it) == "Spam" })
            idle()
            shadowOf(activity).clickMenuItem(R.id.menu_submit_report)
            // The form confirms the send by switching its empty view to the report-sent state.
            until { activity.findViewById<EmptyView>(android.R.id.empty).type == EmptyView.Type.COMMENT_REPORT_SENT }
        }
        // The report names the comment (5001), the reporting user (3) and the type spam.
        assertEquals(listOf("comment", 5001L, 3L, "spam"), StandInServer.store().reports.single().let { listOf(it["what"], it["id"], it["user_id"], it["type"]) })
        // Reported once, a comment can't be reported again; one's own comment can't be reported.
        ActivityScenario.launch<Activity>(report).onActivity { activity ->
            until { activity.findViewById<EmptyView>(android.R.id.empty).type == EmptyView.Type.ERROR_ALREADY_REPORTED_THIS_COMMENT }
        }
        // Comment 5002 is the signed-in user's own comment, which the form refuses to report.
        ActivityScenario.launch<Activity>(report!!.putExtra("com.tippingcanoe.mydealz.extra:comment_id", 5002L)).onActivity { activity ->
            until { activity.findViewById<EmptyView>(android.R.id.empty).type == EmptyView.Type.CANNOT_REPORT_COMMENT }
        }
    }

    // One's own comment is edited in the comment editor, then deleted, from its overflow menu.
    @Test
    fun ownCommentIsEditedThenDeletedFromItsOverflowMenu() {
        // This comment is comment 5002, posted by the signed-in user, so its menu offers Edit and
        // Delete.
        val own = "Still available this morning."
        var editor: android.content.Intent? = null
        open(1001L, 1L).onActivity { activity ->
            until { texts(activity, R.id.comment_content).size == 2 }
            // Edit starts the comment editor for a result; the intent is launched as a scenario of
            // its own.
            assertEquals(listOf("Edit", "Delete"), pick(activity, own, "Edit"))
            editor = shadowOf(activity).nextStartedActivityForResult.intent
        }
        ActivityScenario.launch<Activity>(editor).onActivity { activity ->
            until { activity.findViewById<TextView>(R.id.text_editor)?.text?.toString()?.trim() == own }
            activity.findViewById<TextView>(R.id.text_editor).text = "Sold out now."
            shadowOf(activity).clickMenuItem(R.id.menu_validate)
            // The edit must replace the stored content of comment 5002.
            until { StandInServer.store().comments.single { it["comment_id"] == 5002L }["content"] == "Sold out now." }
        }
        open(1001L, 1L).onActivity { activity ->
            until { texts(activity, R.id.comment_content).contains("Sold out now.") }
            // The page is opened fresh so it shows the edited text before Delete is picked.
            pick(activity, "Sold out now.", "Delete")
            until { texts(activity, R.id.comment_content) == listOf("Bought them, the noise cancelling is great.") }
        }
        // Deleting must remove the comment from the store, not only from the list.
        assertTrue(StandInServer.store().comments.none { it["comment_id"] == 5002L })
    }
}
