package app.onboarding

import app.model.Failure
import app.paging.Result

/**
 * Where the flags of group filtering and its onboarding are kept.
 */
interface GroupFilteringStore {
    suspend fun hasUsedGroupFiltering(): Result<Boolean, Failure>

    suspend fun setHasUsedGroupFiltering(): Result<Unit, Failure>

    suspend fun hasSeenGroupFilteringOnboarding(): Result<Boolean, Failure>

    suspend fun setHasSeenGroupFilteringOnboarding(): Result<Unit, Failure>
}
