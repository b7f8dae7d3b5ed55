package app.onboarding

import app.model.Failure
import app.paging.Result

/**
 * Where the flag of the keyword alerts onboarding is kept.
 */
interface KeywordAlertStore {
    suspend fun hasSeenKeywordAlertsOnboarding(): Result<Boolean, Failure>

    suspend fun setHasSeenKeywordAlertsOnboarding(): Result<Unit, Failure>
}
