/*
 * Lists the navigation tabs as a fixed set of enum constants.
 */
package app.ui.display

/**
 * Navigation tabs.
 */
enum class NavigationTab {
    HOME,
    DEALS,
    DISCUSSIONS,
    SEARCH,
    FEEDBACK,
    GROUP,
    USER,
    MERCHANT,
    EVENT,
    KEYWORD_ALERTS_FEED,
    USER_SAVED_THREADS,
    ACCOUNT
}
