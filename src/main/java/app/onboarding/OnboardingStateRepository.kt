/*
 * Suspending reads for onboarding state and for the keyword alerts shown flag, each returning a
 * Result.
 */
package app.onboarding

import app.model.Failure
import app.paging.Result

interface OnboardingStateRepository {
    suspend fun fetchOnboardingState(): Result<Unit, Failure>

    suspend fun fetchKeywordAlertsOnboardingShown(): Result<Boolean, Failure>
}
