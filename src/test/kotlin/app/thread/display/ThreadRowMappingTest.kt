/*
 * Builds list rows with StrippedThreadDisplayModel.create from posts made by one helper. The
 * helper's defaults describe an active discussion with no dates and 4 comments. A TimeSource
 * frozen at a fixed instant makes the date checks repeatable. Each test changes one or two post
 * fields and asserts on one part of the row: the header, the validity status, the title or the
 * comment count.
 */
package app.thread.display

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.deeplink.ThreadType
import app.feed.model.TitleStyle
import app.paging.TimeSource
import app.thread.Post
import app.thread.list.ListBannerModel
import app.ui.display.ItemModel
import app.ui.display.SpannedString
import app.ui.display.StringLiteral
import app.ui.display.StringResource
import com.tippingcanoe.mydealz.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import java.util.concurrent.TimeUnit

// How a thread of a list becomes its row: the header (pending update, deleted or moderated thread, pinned thread
// with its hide button), the validity status (expired, or a start/end date within the next 14 days) and the title.
@RunWith(AndroidJUnit4::class)
class ThreadRowMappingTest {

    private val now = 1_700_000_000_000L
    private val day = TimeUnit.DAYS.toMillis(1)
    /**
     * Both methods work from the fixed now, so "within the next days" is measured from the same
     * instant in every test.
     */
    private val time = object : TimeSource {
        override fun currentTimeIn(timeUnit: TimeUnit) = timeUnit.convert(now, TimeUnit.MILLISECONDS)
        override fun elapsedSince(since: Long, resultTimeUnit: TimeUnit) = resultTimeUnit.convert(now - since, TimeUnit.MILLISECONDS)
    }

    /**
     * The defaults give an activated post that is not pending or expired, has no start, end or
     * prefix, and has 4 comments.
     */
    private fun post(status: String = "activated", pending: Boolean = false, expired: Boolean = false,
                     start: Long? = null, end: Long? = null, prefix: String? = null) =
        Post(1L, ThreadType.DISCUSSION, "Coffee", prefix, status, pending, expired, start, end, 4,
            Post.Author("anna", null, null, null, TitleStyle.DEFAULT), null)

    private fun row(entry: ListBannerModel) = StrippedThreadDisplayModel.create(entry, time, false)
    /**
     * Every plain entry is dated one day before now.
     */
    private fun entry(post: Post) = ListBannerModel.ListBannerEntry(post, 1L, "u1", now - day)

    @Test
    fun anActiveThreadHasNoHeaderAndAPendingOneSaysSo() {
        assertNull(row(entry(post())).headerDisplayModel)
        assertEquals(StringResource(R.string.thread_update_pending), row(entry(post(pending = true))).headerDisplayModel!!.label.value)
        assertEquals(StringResource(R.string.thread_deleted), row(entry(post(status = "deactivated"))).headerDisplayModel!!.label.value)
        assertEquals(StringResource(R.string.thread_moderated), row(entry(post(status = "moderated"))).headerDisplayModel!!.label.value)
    }

    @Test
    fun aPinnedThreadShowsItsPinTitleAndAHideButton() {
        // A pinned item carries its own title, and that title becomes the header label as a
        // literal string, not a resource.
        val header = row(ListBannerModel.ListBannerItem(post(), 1L, null, 0, "Pinned by the team", now)).headerDisplayModel!!
        assertEquals(StringLiteral("Pinned by the team"), header.label.value)
        assertEquals(StringResource(R.string.thread_hide_pinned), (header.textButton as ItemModel.ListItem).label)
    }

    @Test
    fun anExpiredThreadShowsExpiredAndNoDate() {
        // The post is expired yet starts tomorrow, and it shows as expired: expiry is checked
        // before any date.
        val status = row(entry(post(expired = true, start = now + day))).timeValidityStatus!!.status
        assertEquals(StringResource(R.string.thread_expired), (status as ThreadTimeValidityStatusDisplayModel.ThreadTimeValidityStatus.Text).value)
    }

    @Test
    fun onlyDatesWithinTheNextTwoWeeksAreShownAndTheStartWins() {
        // Start at now + 2 days and end at now + 3 days are both within 14 days, and the start is
        // the one shown.
        val startSoon = row(entry(post(start = now + 2 * day, end = now + 3 * day))).timeValidityStatus!!.status
        assertEquals(now + 2 * day, (startSoon as ThreadTimeValidityStatusDisplayModel.ThreadTimeValidityStatus.Date).value.millisSinceEpoch)
        // A start 20 days away is beyond the 14-day window, so there is no status.
        assertNull(row(entry(post(start = now + 20 * day))).timeValidityStatus)
        // An end one day in the past, on a post not flagged expired, gives no status either.
        assertNull(row(entry(post(end = now - day))).timeValidityStatus)
    }

    @Test
    fun theTitlePrefixIsShownInCapitalsBeforeTheTitle() {
        // The prefix "new" is upper-cased and joined to the title with a space into a
        // SpannedString; without a prefix the title stays a plain literal.
        assertEquals("NEW Coffee", (row(entry(post(prefix = "new"))).title as SpannedString).rawString)
        assertEquals(StringLiteral("Coffee"), row(entry(post())).title)
        assertEquals(StringLiteral("4"), (row(entry(post())).commentCountButtonDisplayModel as ItemModel.ListItem).label)
    }
}
