/*
 * Fixes HtmlConstants' mention-finding and entity-replacement rules, ParsedTag's stored field
 * layout and StaticPepperImageLocationSpan's sizing, all as plain JUnit tests with no Android
 * runner.
 */
package app.api.context

import com.pelnono.apps.android.api.`object`.PepperImage
import com.pelnono.apps.android.text.style.StaticPepperImageLocationSpan
import org.junit.Assert.assertEquals
import org.junit.Test

class RichContentRulesTest {

    @Test
    fun mentionStartsAtThePrefixOfTheWordBeforeTheCaret() {
        // Caret 7 is the end of "hi @bob", and the mention starts at its "@", index 3; in "@al"
        // the "@" is at 0.
        assertEquals(3, HtmlConstants.findMentionStart("hi @bob", 7))
        assertEquals(0, HtmlConstants.findMentionStart("@al", 3))
    }

    @Test
    fun noMentionAfterASpaceOrInsideAWord() {
        // Caret 9 is past the space that ends "@bob"; in "mail a@b" the "@" follows a letter, so
        // it is inside a word.
        assertEquals(-1, HtmlConstants.findMentionStart("hi @bob x", 9))
        assertEquals(-1, HtmlConstants.findMentionStart("mail a@b", 8))
        assertEquals(-1, HtmlConstants.findSelectionMention(2, 5))
    }

    @Test
    fun decodedEntityMovesTheTagsBehindIt() {
        val text = StringBuilder("a &amp; b")
        // The tag covers "b" at 8..9 of the encoded text; replacing the five-character "&amp;"
        // with one character moves it left by 4, to 4..5.
        val tag = ParsedTag().apply { type = "b"; start = 8; end = 9 }
        HtmlConstants.replaceEntity(text, arrayListOf(tag), "&amp;", "&")
        assertEquals("a & b", text.toString())
        assertEquals(4, tag.start)
        assertEquals(5, tag.end)
    }

    @Test
    fun storedTagHasTheNineFieldsTheRendererReads() {
        val tag = ParsedTag().apply { type = "l"; start = 0; end = 4; value = "http%3A%2F%2Fa.b"; value2 = "false" }
        // appendTo joins the fields with "<<", in the order type, start, end, value, value2.
        val fields = StringBuilder().also { tag.appendTo(it) }.toString().split("<<")
        assertEquals(9, fields.size)
        assertEquals(listOf("l", "0", "4", "http%3A%2F%2Fa.b", "false"), fields.subList(0, 5))
    }

    @Test
    fun contentImagesAreFittedIntoTheirBoundsKeepingTheirRatio() {
        // A 1000x500 image is shrunk to 400 wide and a 50x25 one is grown to 100 wide; each height
        // follows the 2:1 ratio.
        val large = StaticPepperImageLocationSpan(PepperImage("u", "1", "h", 1000, 500, false, null), null, 100, 100, 400, 400)
        assertEquals(400, large.width)
        assertEquals(200, large.height)
        val small = StaticPepperImageLocationSpan(PepperImage("u", "1", "h", 50, 25, false, null), null, 100, 100, 400, 400)
        assertEquals(100, small.width)
        assertEquals(50, small.height)
    }
}
