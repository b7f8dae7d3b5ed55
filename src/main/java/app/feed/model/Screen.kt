/*
 * Lists app screens, each with a lowercase string value; DEALS, DISCUSSIONS and GROUP use the same
 * strings as FeedSort but are a separate type.
 */
package app.feed.model

enum class Screen(val value: String) {
    HOME("home"),
    DEALS("deals"),
    DISCUSSIONS("discussions"),
    SEARCH("search"),
    FEEDBACK("feedback"),
    GROUP("group"),
    USER("user"),
    MERCHANT("merchant"),
    EVENT("event"),
    KEYWORD_ALERTS_FEED("keyword_alerts_feed"),
    USER_SAVED_THREADS("user_saved_threads"),
    ACCOUNT("account");

    companion object {

    }
}
