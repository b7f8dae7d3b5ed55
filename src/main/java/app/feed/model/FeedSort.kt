/*
 * Lists feed sort kinds, each paired with the lowercase string it maps to, such as HOTTEST_WEEK to
 * hottest_week.
 */
package app.feed.model

/**
 * Ordinals follow declaration order, so reordering constants changes them.
 */
enum class FeedSort(val value: String) {
    DEALS("deals"),
    DISCUSSED("discussed"),
    DISCUSSIONS("discussions"),
    FEATURED("featured"),
    FEED("feed"),
    FREEBIES("freebies"),
    GROUP("group"),
    HOT("hot"),
    HOTTEST_DAY("hottest_day"),
    HOTTEST_WEEK("hottest_week"),
    HOTTEST_MONTH("hottest_month"),
    HOTTEST_OVERALL("hottest_overall"),
    NEW("new"),
    RELEVANCE("relevance"),
    TEMPERATURE("temperature"),
    VOUCHERS("vouchers");

    companion object {

    }
}
