package app.thread.list

import app.feed.model.FeedRequest

/**
 * Returns the criteria to use in place of the given one.
 */
interface CriteriaPreprocessor {
    /**
     * prepare and change criteria based on feature config
     */
    suspend fun preprocess(criteria: FeedRequest): FeedRequest
}
