package app.data.onboarding

import app.model.Failure
import app.onboarding.OnboardingStore
import app.onboarding.ThreadListViewCountRepository
import app.paging.Result

/**
 * Counts a thread list view in the onboarding store.
 */
class StoreAdapter(
    private val store: OnboardingStore,
) : ThreadListViewCountRepository {
    override suspend fun fetchThreadListViewCount(): Result<Unit, Failure> = store.incrementViewCount()
}
