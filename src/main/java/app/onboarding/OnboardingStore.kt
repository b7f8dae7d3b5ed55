package app.onboarding

import app.model.Failure
import app.paging.Result

/**
 * Where the number of thread list views is counted; the count decides when onboarding messages show.
 */
interface OnboardingStore {
    suspend fun incrementViewCount(): Result<Unit, Failure>
}
