/*
 * Keeps the user's privacy consent in a private shared-preferences file: one boolean per choice,
 * the time of the last consent change, and the approved trackers version. Reads and writes run on
 * the IO dispatcher, and each write is committed synchronously before its Result is returned. A
 * stored date of 0 means no consent has been given, and it is also what a missing date reads as.
 */
package app.account.prefs

import android.content.Context
import android.content.SharedPreferences
import app.model.Failure
import app.model.Failure.UnauthorizedFailure
import app.paging.Failure as Failed
import app.paging.Result
import app.paging.Success
import app.paging.TimeSource
import app.paging.getTimeWithDefaultUnit
import data.userprivacychoices.UserPrivacyChoicesLocalStore
import domain.userprivacychoices.UserPrivacyChoice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserPrivacyChoicesLocalStoreImpl(
    context: Context,
    private val timeProvider: TimeSource
) : UserPrivacyChoicesLocalStore {

    /**
     * The file is opened only on first use, so building this store does not touch the disk.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(FileName, Context.MODE_PRIVATE)
    }

    override suspend fun haveUserPrivacyChoicesBeenApproved(): Result<Boolean, Failure> {
        val acceptanceDate = withContext(Dispatchers.IO) {
            preferences.getLong(userConsentAcceptanceDateKey, 0L)
        }
        // Approved just when some date was stored; a store that was never written or was reset
        // answers false.
        return Success(acceptanceDate != 0L)
    }

    override suspend fun getUserPrivacyChoicesDate(): Result<Long, Failure> {
        return withContext(Dispatchers.IO) {
            Success(preferences.getLong(userConsentAcceptanceDateKey, 0L))
        }
    }

    /**
     * Reads as 0 when never set, which is the version the migration helper starts from.
     */
    override suspend fun getApprovedTrackersVersion(): Result<Int, Failure> {
        return withContext(Dispatchers.IO) {
            Success(preferences.getInt(approvedTrackersVersionKey, 0))
        }
    }

    override suspend fun setApprovedTrackersVersion(version: Int): Result<Unit, Failure> {
        val committed = withContext(Dispatchers.IO) {
            preferences.edit()
                .putInt(approvedTrackersVersionKey, version)
                .commit()
        }
        return if (committed) Success(Unit) else Failed(UnauthorizedFailure)
    }

    override suspend fun resetUserPrivacyChoicesAndAcceptanceDate(): Result<Unit, Failure> {
        val committed = withContext(Dispatchers.IO) {
            // The version is read before the edit because clear wipes it too. Writing it back in
            // the same edit keeps it, since an editor applies clear before its puts whatever their
            // order.
            val previousVersion = preferences.getInt(approvedTrackersVersionKey, 0)

            // Everything is cleared except the approved trackers version
            preferences.edit()
                .clear()
                .putInt(approvedTrackersVersionKey, previousVersion)
                .commit()
        }
        return if (committed) Success(Unit) else Failed(UnauthorizedFailure)
    }

    override suspend fun isAllowed(choice: UserPrivacyChoice): Result<Boolean, Failure> {
        return withContext(Dispatchers.IO) {
            // A choice the user never answered reads as not allowed.
            Success(preferences.getBoolean(choice.toKey(), false))
        }
    }

    /**
     * Each call also stamps the acceptance date with the current time, even when it denies the
     * choice. So after any call, haveUserPrivacyChoicesBeenApproved answers true.
     */
    override suspend fun allow(choice: UserPrivacyChoice, allowed: Boolean): Result<Unit, Failure> {
        val committed = withContext(Dispatchers.IO) {
            preferences.edit()
                .putBoolean(choice.toKey(), allowed)
                .putLong(userConsentAcceptanceDateKey, timeProvider.getTimeWithDefaultUnit())
                .commit()
        }
        return if (committed) Success(Unit) else Failed(UnauthorizedFailure)
    }

    private companion object {
        const val FileName = "user_user_privacy_choices_preferences"
        const val userConsentAcceptanceDateKey = "user_consent_acceptance_date"
        const val approvedTrackersVersionKey = "approved_trackers_version"

        /**
         * Each key is the shared prefix followed by the choice's own key, built once for the whole
         * class.
         */
        val essentialsKey = categoryKey(UserPrivacyChoice.ESSENTIALS)
        val audienceMeasurementKey = categoryKey(UserPrivacyChoice.AUDIENCE_MEASUREMENT)
        val functionalKey = categoryKey(UserPrivacyChoice.FUNCTIONAL)
        val errorReportsKey = categoryKey(UserPrivacyChoice.ERROR_REPORTS)
        val behavioralAdvertisingKey = categoryKey(UserPrivacyChoice.BEHAVIORAL_ADVERTISING)

        private fun categoryKey(choice: UserPrivacyChoice): String =
            "user_user_privacy_choices_category_${choice.key}"

        /**
         * The when lists every choice, so a new UserPrivacyChoice needs its own key and branch
         * here.
         */
        private fun UserPrivacyChoice.toKey(): String {
            return when (this) {
                UserPrivacyChoice.ESSENTIALS -> essentialsKey
                UserPrivacyChoice.AUDIENCE_MEASUREMENT -> audienceMeasurementKey
                UserPrivacyChoice.FUNCTIONAL -> functionalKey
                UserPrivacyChoice.ERROR_REPORTS -> errorReportsKey
                UserPrivacyChoice.BEHAVIORAL_ADVERTISING -> behavioralAdvertisingKey
            }
        }
    }
}
