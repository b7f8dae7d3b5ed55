/*
 * A repository contract whose single read returns Unit or a Failure.
 */
package app.onboarding

import app.model.Failure
import app.paging.Result

interface ThreadListViewCountRepository {
    suspend fun fetchThreadListViewCount(): Result<Unit, Failure>
}
