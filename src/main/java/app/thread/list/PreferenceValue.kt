package app.thread.list

/**
 * The thread lists that a home tab (or the start tab setting) names, under the tokens kept in the
 * tab arrays and in preferences.
 */
enum class PreferenceValue(val value: String) {
    FEATURED("featured"),
    HOT("hot"),
    HOTTEST("hottest"),
    NEW("new"),
    DISCUSSED("discussed");

    object PreferenceValueParser {
        /** Throws IllegalArgumentException for a token that names no list. */
        fun parse(value: String): PreferenceValue =
            values().firstOrNull { it.value == value } ?: throw IllegalArgumentException("Unknown list: $value")
    }
}
