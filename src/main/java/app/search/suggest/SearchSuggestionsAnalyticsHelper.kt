/*
 * Suspendable analytics calls for the search suggestions screen; the implementation below forwards
 * each one to the Firebase bridge, and suggestion visits may also send a prebuilt event.
 */
package app.search.suggest

import android.app.Activity

interface SearchSuggestionsAnalyticsHelper {
    /**
     * A null hash means only the Firebase visit is tracked.
     */
    suspend fun logSearchSuggestionVisitEvent(
        screenName: String,
        sectionName: String,
        suggestionName: String,
        suggestionType: String,
        hash: String?
    )

    suspend fun trackActivityScreen(activity: Activity)
    suspend fun logSessionStart()
    suspend fun logSearchQuery(query: String)
    suspend fun logSessionEnd()
    suspend fun logSearchSuggestionClick(sectionName: String, suggestion: String)
    suspend fun trackActivityStop(activity: Activity)
}
