/*
 * Builds the counters header for unpaged deals and keyword alert feed requests; logged-in users
 * get three counter names, while everyone else gets only the newsletter one.
 */
package app.network.header

import app.feed.model.FeedRequest
import app.feed.model.PagingParameters
import app.feed.model.Screen
import app.ixdetix.valueOrDefault
import app.user.data.AuthenticatedUserPreferencesStore

class IncludeCountersHeaderBuilder(
        private val authenticatedUserPreferencesLocalDataStore: AuthenticatedUserPreferencesStore,
) : HeaderValueBuilder {
    override suspend fun build(
        request: FeedRequest,
        paging: PagingParameters?,
    ): HeaderValue? {
        // Any paging parameters, even empty ones, mean no header is built.
        if (paging != null) return null

        return when (request.screen) {
            Screen.DEALS,
            Screen.KEYWORD_ALERTS_FEED -> {
                // A failed preference read counts as logged out.
                val isLoggedIn = authenticatedUserPreferencesLocalDataStore.hasPreferences().valueOrDefault(false)

                val value = if (isLoggedIn) {
                    "unseen_activities,unseen_messages,unread_lorlaza_newsletters"
                } else "unread_lorlaza_newsletters"

                HeaderValue(value)
            }
            else -> null
        }
    }
}
