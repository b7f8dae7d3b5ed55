/*
 * Feeds one comment's HTML through RichContentHandler and checks the plain text saved on its
 * single content item and the spans RichContentParser collected. A smiley row is inserted first so
 * that the parser, built off the main thread, turns ":)" into an "ec" span. The expected output
 * shows that block elements end lines and entities are decoded. Link and image URLs are stored
 * URL-encoded as span values, the quote keeps its comment id and the mention its user id, and an
 * image becomes the word "Image".
 */
package app.api.parser

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.api.context.RichContentParser
import com.pelnono.apps.android.app.PepperApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** A comment's HTML is stored as plain text with the tags that the renderer draws over it. */
@RunWith(AndroidJUnit4::class)
class RichContentHandlerTest {

    @Test
    fun commentHtmlBecomesTextWithItsTags() {
        // The smiley must be in the table before the parser is built, because the parser loads its
        // smileys at that point.
        PepperApplication.sharedDatabase.openHelper.writableDatabase.execSQL(
            "INSERT INTO smileys (smileys_available_in_editor, smileys_last_updated_at, smileys_name, smileys_order, smileys_resources_identifier, smileys_text) VALUES (1, 0, 'smile', 0, 0, ':)')")
        val context = ApplicationProvider.getApplicationContext<PepperApplication>()
        // Room refuses queries on the main thread: the parser loads its smileys as the sync thread does.
        val parser = Executors.newSingleThreadExecutor().submit(Callable { RichContentParser(context) }).get()
        val handler = RichContentHandler(FeedData(), parser, 2)
        // The content id set here reappears as the saved item's objectId (11).
        handler.contentId = 11

        handler.parseAndSave("<p>Hi <b>all</b> :)</p><blockquote comment-id=\"5\" x-data-username=\"bob\">old <em>news</em></blockquote>" +
            "<p>see <a href=\"https://x.example/?a=1&amp;b=2\">this</a> &lt;3 <a data-mention-user-id=\"7\" href=\"/profile/bob\">@bob</a></p>" +
            "<ul><li>one</li><li>two</li></ul><img src=\"https://i.example/a.png\" data-width=\"10\" data-height=\"20\"/>end")

        val item = handler.session.contentItems.single()
        assertEquals("Hi all :)\nold news \nsee this <3 @bob\none\ntwo\nImage\nend", item.content)
        // Each span becomes its type, the text it covers and its value, so the offsets are checked
        // through the text they cover.
        val tags = parser.spans.map { listOf(it.type, item.content.substring(it.start, it.end), it.value) }
        // The spans come in the parser's order, not text order: the list items and the smiley come
        // after the image.
        assertEquals(listOf(
            listOf("b", "all", null),
            listOf("i", "news", null),
            listOf("q", "old news ", "5"),
            listOf("l", "this", "https%3A%2F%2Fx.example%2F%3Fa%3D1%26b%3D2"),
            listOf("um", "@bob", "7"),
            listOf("pi", "Image", "https%3A%2F%2Fi.example%2Fa.png"),
            listOf("li", "one", null),
            listOf("li", "two", null),
            listOf("ec", ":)", parser.smileyUnicodes[0].toString())), tags)
        assertEquals(11L, item.objectId)
    }
}
