/*
 * Sends search-suggestion analytics through two constructor-supplied collaborators and keeps no
 * other state. Every method forwards to the Firebase bridge. Suggestion visits can also send a
 * prebuilt event through the analytics helper, tagged with the screen name.
 */
package app.search.suggest

import android.app.Activity
import app.analytics.event2.AnalyticsEvent
import app.analytics.transmission.AnalyticsHelper
import app.feed.model.JsonContext
import app.analytics.FirebaseAnalyticsUtilsBridge
import org.json.JSONObject

class SearchSuggestionsAnalyticsHelperImpl(
    private val firebaseAnalyticsUtilsBridge: FirebaseAnalyticsUtilsBridge,
    private val analyticsHelper: AnalyticsHelper
) : SearchSuggestionsAnalyticsHelper {

    /**
     * Firebase tracking runs first and does not depend on the hash.
     */
    override suspend fun logSearchSuggestionVisitEvent(
        screenName: String,
        sectionName: String,
        suggestionName: String,
        suggestionType: String,
        hash: String?
    ) {
        // Firebase
        firebaseAnalyticsUtilsBridge.trackSearchSuggestionVisit(sectionName, suggestionName, suggestionType)
        // Prebuilt event, only sent when a hash is present
        hash?.let {
            // An empty hash counts as absent, so a hash of "" sends only the Firebase event.
            if (it.isNotEmpty()) {
                analyticsHelper.sendEvent(
                    event = AnalyticsEvent.PrebuiltEvent(
                        ocularContext = JsonContext(
                            json = JSONObject().run {
                                // The context JSON holds only the screen name and is passed on as
                                // a string, e.g. screenName "search" gives
                                // {"screen_name":"search"}.
                                put("screen_name", screenName)
                                toString()
                            }
                        ),
                        hash = it
                    )
                )
            }
        }
    }

    /**
     * This and each method below make exactly one bridge call with their arguments and do no
     * checks of their own.
     */
    override suspend fun trackActivityScreen(activity: Activity) {
        firebaseAnalyticsUtilsBridge.trackSearchHistoryOpen(activity)
    }

    override suspend fun logSessionStart() {
        firebaseAnalyticsUtilsBridge.trackSearchHistoryEdit()
    }

    override suspend fun logSearchQuery(query: String) {
        firebaseAnalyticsUtilsBridge.trackCustomSearchVisit(query)
    }

    override suspend fun logSessionEnd() {
        firebaseAnalyticsUtilsBridge.trackSearchHistoryClearAll()
    }

    override suspend fun logSearchSuggestionClick(sectionName: String, suggestion: String) {
        firebaseAnalyticsUtilsBridge.trackSearchHistoryEntryDelete(sectionName, suggestion)
    }

    override suspend fun trackActivityStop(activity: Activity) {
        firebaseAnalyticsUtilsBridge.trackSearchSuggestOpen(activity)
    }
}
