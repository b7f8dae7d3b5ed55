/*
 * Rewrites a feed request's filter fields from repository availability flags, saved IDs and the
 * country setting, running on the Default dispatcher; SEARCH requests pass through unchanged.
 */
package app.thread.list

import app.ixdetix.AppHelpers.valueOrNull
import app.country.CountryConfigurationStore
import app.feed.model.FeedRequest
import app.feed.model.Screen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CriteriaPreprocessorImpl(
    private val threadListRepository: ThreadListRepository,
    private val countryConfigurationStore: CountryConfigurationStore
) : CriteriaPreprocessor {

    override suspend fun preprocess(criteria: FeedRequest): FeedRequest {
        return withContext(Dispatchers.Default) {
            if (criteria.screen == Screen.SEARCH) {
                return@withContext criteria
            }
            // each availability flag is kept only when the feature is unavailable
            val hidePrepopulatedPosts = valueOrNull(threadListRepository.isHistoryAvailable())?.takeIf { !it }

            val hideViewedPosts = valueOrNull(threadListRepository.isRefreshAvailable())?.takeIf { !it }

            val isMutedRemoved = valueOrNull(threadListRepository.isMutedAvailable())?.takeIf { !it }

            // An empty ID list becomes null, so hiddenPostIds is left unset rather than empty.
            val savedIds = valueOrNull(threadListRepository.savedIds())?.takeIf { it.isNotEmpty() }

            // screen-specific flag, chosen by the screen's ordinal
            val isUsePrepopulateCriteria: Boolean? = criteria.screen?.let {
                // Ordinals 1, 5, 7 and 8 follow history availability and ordinal 2 follows refresh
                // availability: unavailable gives true, while available or no value gives null;
                // other ordinals or a null screen give null.
                when (it.ordinal) {
                    1, 5, 7, 8 -> hidePrepopulatedPosts?.not()
                    2 -> hideViewedPosts?.not()
                    else -> null
                }
            }

            // False becomes null, so countryIpIso is either true or unset.
            val countryIpIso = countryConfigurationStore.isEnabled().takeIf { it }

            // Every copied field overwrites the incoming value, even with null.
            criteria.copy(
                hidePrepopulatedPosts = isUsePrepopulateCriteria,
                hideMutedPosts = isMutedRemoved?.not(),
                hiddenPostIds = savedIds,
                countryIpIso = countryIpIso
            )
        }
    }
}
