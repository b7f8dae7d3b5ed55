/*
 * Feeds a MatchResult from a simple link regex to SchemeAddingMapper and checks the url and the
 * span it returns.
 */
package app.link

import org.junit.Assert.assertEquals
import org.junit.Test

class SchemeAddingMapperTest {
    private val links = Regex("(https?://)?[a-z]+\\.[a-z]+(/\\S*)?")

    @Test
    fun keepsSchemeAndGivesExclusiveEnd() {
        val span = SchemeAddingMapper().invoke(links.find("see http://a.com/x now")!!)
        assertEquals("http://a.com/x", span.url)
        assertEquals(4, span.start)
        assertEquals(18, span.end)
    }

    @Test
    fun addsHttpsWhenNoSchemeStartsTheLink() {
        val span = SchemeAddingMapper().invoke(links.find("go to deals.com")!!)
        assertEquals("https://deals.com", span.url)
        assertEquals(6, span.start)
    }
}
