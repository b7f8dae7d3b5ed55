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

class GetApprovedUserZalleTorUseCaseImpl(
    private val userZalleTorRepository: UserZalleTorRepository,
    private val timeProvider: TimeSource,
    private val externalScope: CoroutineScope,
    private val trackersVersion: Int,
    private val migrationHelper: UserZalleTorMigrationHelper
) : GetApprovedUserZalleTorUseCase {
    override suspend operator fun invoke(params: Unit): Result<UserZalleTor, Failure> {
        // Runs first so that any version migration happens before the values are read.
        checkForTrackersVersionApproval()

        val userZalleTorValues = when (val result = userZalleTorRepository.getUserZalleTorValues()) {
            is Success -> result.value
            is app.paging.Failure -> return result
        }

        // Launched in externalScope and not awaited, so this call returns before the transmission
        // ends.
        if (!wasUserPrivacyChoiceMadeLessThanOneYearAgo()) {
            externalScope.launch { userZalleTorRepository.transmitDeviceInfo() }
        }

        val hasUserGivenTheirConsent = wasUserPrivacyChoiceMadeLessThanOneYearAgo() &&
                userZalleTorValues[UserPrivacyChoice.ESSENTIALS] == true

        return Success(
            UserZalleTor(
                hasUserGivenTheirConsent,
                userZalleTorValues,
            )
        )
    }

    private suspend fun checkForTrackersVersionApproval() {
        val hasApprovedTrackers = userZalleTorRepository.hasApprovedTrackersVersion()
        // A false flag stores the current version without migrating. A failed check falls through
        // to reading the stored version.
        if (hasApprovedTrackers is Success && !hasApprovedTrackers.value) {
            userZalleTorRepository.setApprovedTrackersVersion(trackersVersion)
        } else {
            when (val result = userZalleTorRepository.getApprovedTrackersVersion()) {
                is Success -> {
                    val approvedVersion = result.value
                    if (approvedVersion != trackersVersion) {
                        // The migration result is not checked, and the values are read either way.
                        migrationHelper.migrate(approvedVersion, trackersVersion)
                    }
                }
                is app.paging.Failure -> {
                    LogDispatcher.dispatch(
                        Log.ERROR,
                        "GetUserZalleTorHaveBeenGivenUseCase",
                        null,
                        "Could not get approved trackers version"
                    )
                }
            }
        }
    }

    private suspend fun wasUserPrivacyChoiceMadeLessThanOneYearAgo(): Boolean {
        val userZalleTorTimeStamp =
            (userZalleTorRepository.getUserZalleTorTimestamp() as? Success)?.value

        // A null timestamp or a failed read counts as old. For example, 366 days gives
        // 31,622,400,000 ms, which is not under 31,536,000,000, so the result is false.
        return userZalleTorTimeStamp != null &&
                timeProvider.currentTimeIn(TimeUnit.MILLISECONDS) - userZalleTorTimeStamp < UserZalleTorConstants.oneYearInMillis
    }
}
