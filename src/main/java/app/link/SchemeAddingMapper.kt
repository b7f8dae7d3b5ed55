package app.link

import app.feed.model.UrlSpanInfo

class SchemeAddingMapper : (MatchResult) -> UrlSpanInfo {
    override fun invoke(result: MatchResult): UrlSpanInfo {
        val url = result.value
        // A link only counts as having a scheme when one of the supported schemes starts it
        val containsProtocol = Regex("(?i:http|https|rtsp)://").find(url, 0)?.range?.first == 0

        return if (containsProtocol) {
            // range.last is inclusive, so adding 1 gives an exclusive end: a match at 4..10 spans
            // 4 to 11.
            UrlSpanInfo(url, result.range.first, result.range.last + 1)
        } else {
            val urlWithProtocol = "https://$url"
            UrlSpanInfo(urlWithProtocol, result.range.first, result.range.last + 1)
        }
    }
}
