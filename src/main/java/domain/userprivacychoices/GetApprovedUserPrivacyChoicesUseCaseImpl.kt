/*
 * Decides whether the user's privacy consent is still valid. It first brings the stored trackers
 * version in line with the current one, then reads every choice value. Consent holds only when the
 * choices are less than a year old and ESSENTIALS is allowed. Stale or undated choices also
 * trigger a device info transmission in the background.
 */
package domain.userprivacychoices

import android.util.Log
import app.model.Failure
import app.logging.LogDispatcher
import app.paging.Result
import app.paging.Success
import app.paging.TimeSource
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GetApprovedUserPrivacyChoicesUseCaseImpl(
    private val userPrivacyChoicesRepository: UserPrivacyChoicesRepository,
    private val timeProvider: TimeSource,
    private val externalScope: CoroutineScope,
    private val trackersVersion: Int,
    private val migrationHelper: UserPrivacyChoicesMigrationHelper
) : GetApprovedUserPrivacyChoicesUseCase {
    override suspend operator fun invoke(params: Unit): Result<UserPrivacyChoices, Failure> {
        checkForTrackersVersionApproval()

        val userPrivacyChoicesValues = when (val result = userPrivacyChoicesRepository.getUserPrivacyChoicesValues()) {
            is Success -> result.value
            is app.paging.Failure -> return result
        }

        if (!wasUserPrivacyChoiceMadeLessThanOneYearAgo()) {
            // Launched in externalScope and not awaited, so it outlives this call and its result
            // is dropped.
            externalScope.launch { userPrivacyChoicesRepository.transmitDeviceInfo() }
        }

        // A missing ESSENTIALS entry counts as not allowed.
        val hasUserGivenTheirConsent = wasUserPrivacyChoiceMadeLessThanOneYearAgo() &&
                userPrivacyChoicesValues[UserPrivacyChoice.ESSENTIALS] == true

        return Success(
            UserPrivacyChoices(
                hasUserGivenTheirConsent,
                userPrivacyChoicesValues,
            )
        )
    }

    private suspend fun checkForTrackersVersionApproval() {
        val hasApprovedTrackers = userPrivacyChoicesRepository.hasApprovedTrackersVersion()
        // Only an approval read that succeeds with false stores the current version without
        // migrating; a failed read falls through to the version check.
        if (hasApprovedTrackers is Success && !hasApprovedTrackers.value) {
            userPrivacyChoicesRepository.setApprovedTrackersVersion(trackersVersion)
        } else {
            when (val result = userPrivacyChoicesRepository.getApprovedTrackersVersion()) {
                is Success -> {
                    val approvedVersion = result.value
                    if (approvedVersion != trackersVersion) {
                        // Its Result is ignored, so a failed migration neither stops this call nor
                        // changes its answer.
                        migrationHelper.migrate(approvedVersion, trackersVersion)
                    }
                }
                is app.paging.Failure -> {
                    LogDispatcher.dispatch(
                        Log.ERROR,
                        "GetUserPrivacyChoicesHaveBeenGivenUseCase",
                        null,
                        "Could not get approved trackers version"
                    )
                }
            }
        }
    }

    private suspend fun wasUserPrivacyChoiceMadeLessThanOneYearAgo(): Boolean {
        val userPrivacyChoicesTimeStamp =
            (userPrivacyChoicesRepository.getUserPrivacyChoicesTimestamp() as? Success)?.value

        // A failed timestamp read gives false. oneYearInMillis is 31,536,000,000, so a choice
        // stored exactly that long before now is already too old. A timestamp ahead of now gives a
        // negative difference and passes.
        return userPrivacyChoicesTimeStamp != null &&
                timeProvider.currentTimeIn(TimeUnit.MILLISECONDS) - userPrivacyChoicesTimeStamp < UserPrivacyChoicesConstants.oneYearInMillis
    }
}
