/*
 * Suspending onboarding reads: two calls return only success or a Failure, and two return the
 * Boolean flags that the groups display decision combines.
 */
package app.onboarding

import app.model.Failure
import app.paging.Result

interface OnboardingRepository {
    suspend fun fetchOnboardingStatus(): Result<Unit, Failure>

    suspend fun fetchGroupsOnboardingStatus(): Result<Unit, Failure>

    suspend fun fetchGroupsOnboardingShown(): Result<Boolean, Failure>

    suspend fun fetchGroupsOnboardingEligible(): Result<Boolean, Failure>
}
