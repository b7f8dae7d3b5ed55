/*
 * Checks UriCursorLoader against the app's shared database. Rows written straight into the tables
 * must come back through the joined thread-detail and comment-list URIs, and every URI declared on
 * ContentUris must load without throwing. load runs loadInBackground on a new single thread, reads
 * each row as a list of column strings, closes the cursor and returns the rows.
 */
package app.data.cursor

import android.database.Cursor
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.ixdetix.ContentUris
import com.pelnono.apps.android.app.PepperApplication
import org.junit.Assert.assertEquals
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import org.junit.Test
import org.junit.runner.RunWith

/** The thread page reads its thread and its comments through the joined content uris. */
@RunWith(AndroidJUnit4::class)
class UriCursorLoaderTest {
    /**
     * Rows go into the tables through Room's open helper directly, without the DAOs.
     */
    private val db = PepperApplication.sharedDatabase.openHelper.writableDatabase

    /** Loads as the loader's background thread does: Room refuses queries on the main thread. */
    private fun load(loader: UriCursorLoader): List<List<String?>> = Executors.newSingleThreadExecutor().submit(Callable {
        // use closes the cursor even if reading throws; generateSequence stops at the first
        // moveToNext that returns false, and every column is read as a string, so ids come back as
        // "11".
        loader.loadInBackground()!!.use { c: Cursor ->
            generateSequence { if (c.moveToNext()) (0 until c.columnCount).map { c.getString(it) } else null }.toList()
        }
    }).get()

    @Test
    fun theThreadDetailJoinsPosterAndContentAndTheCommentListItsComments() {
        // User 7 is both the thread's poster and the commenter, so both joins resolve the username
        // to anna.
        db.execSQL("INSERT INTO users (users_id, users_username) VALUES (7, 'anna')")
        db.execSQL("INSERT INTO threads (threads_id, threads_main_group_id, threads_merchant_id, threads_type, threads_user_id, threads_is_shipping_free, threads_can_vote, threads_clearance, threads_comment_count, threads_display_price_as_free, threads_display_update_pending, threads_editable, threads_event_count, threads_expired, threads_featured, threads_feed_item_date, threads_group_count, threads_has_suggested_keywords, threads_has_suggestion_cards, threads_hot_date, threads_is_free_shipping_voucher, threads_is_hot, threads_is_nsfw, threads_is_super_hot, threads_is_trending, threads_last_commented, threads_local, threads_previous_vote, threads_saved, threads_saved_at, threads_show_bumped_status, threads_start_date, threads_submitted, threads_sync_date, threads_temperature_rating, threads_title, threads_updated, threads_expiration_date, threads_temperature_level) VALUES (3, 0, 0, 1, 7, 0, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 'Cheap kettle', 0, 0, 0)")
        // The thread's rich content shares the thread's id, 3, and the comment's rich content
        // shares the comment's id, 11.
        db.execSQL("INSERT INTO rich_content VALUES (3, 'Boils fast', 0, 'empty')")
        db.execSQL("INSERT INTO comments (comments_id, comments_thread_id, comments_user_id, comments_can_like, comments_editable, comments_flags, comments_liked, comments_likes, comments_permalink, comments_posted, comments_sync_date, comments_updated) VALUES (11, 3, 7, 1, 0, 0, 0, 0, '', 5, 0, 5)")
        db.execSQL("INSERT INTO rich_content VALUES (11, 'Bought one', 3, 'empty')")
        // This row puts comment 11 in list "all" of thread 3, which is what the comment-list
        // selection below matches.
        db.execSQL("INSERT INTO comment_lists VALUES (11, 'all', 3)")
        val context = ApplicationProvider.getApplicationContext<PepperApplication>()

        // The projection takes one column each from threads, users and rich_content, which only
        // works if the URI joins all three.
        val thread = load(UriCursorLoader(context, ContentUris.threadsDetailUri, arrayOf("threads_title", "users_username", "rich_content_content"), "threads_id = ?", arrayOf("3"), null))
        // The rows are sorted by comments_posted; with a single comment, the check is that the
        // join and the filter find it.
        val comments = load(UriCursorLoader(context, ContentUris.commentListsCommentsUri, arrayOf("comments_id", "users_username", "rich_content_content"), "comment_lists_list_id = ? AND comment_lists_thread_id = ?", arrayOf("all", "3"), "comments_posted"))

        assertEquals(listOf(listOf("Cheap kettle", "anna", "Boils fast")), thread)
        assertEquals(listOf(listOf("11", "anna", "Bought one")), comments)
    }

    @Test
    fun everyJoinedUriQueriesItsTables() {
        val context = ApplicationProvider.getApplicationContext<PepperApplication>()
        // This reflects over the public fields of ContentUris and reads each one as a static value
        // cast to Uri.
        for (field in ContentUris::class.java.fields) {
            // With null projection, selection, arguments and sort order, each loader asks for
            // every column of every row.
            val loader = UriCursorLoader(context, field.get(null) as android.net.Uri, null, null, null, null)
            // A join that names a missing table or column throws; the start-up load may have stored rows already.
            load(loader)
        }
    }
}
