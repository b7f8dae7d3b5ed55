/*
 * Brings stored consent up to date one version at a time through the local store. For example,
 * migrate(0, 1) clears the old choices and records version 1.
 */
package app.account.prefs

import app.model.Failure
import app.model.Failure.MaintenanceFailure
import app.paging.Failure as Failed
import app.paging.Result
import app.paging.Success
import data.userprivacychoices.UserPrivacyChoicesLocalStore
import domain.userprivacychoices.UserPrivacyChoicesMigrationHelper

class UserPrivacyChoicesMigrationHelperImpl(
    private val localStore: UserPrivacyChoicesLocalStore
) : UserPrivacyChoicesMigrationHelper {

    override suspend fun migrate(
        fromVersion: Int,
        toVersion: Int
    ): Result<Unit, Failure> {
        (fromVersion until toVersion).forEach { version ->
            when (version) {
                // Each step v moves the data from v to v+1; only step 0 exists. When fromVersion
                // is not below toVersion, the loop does nothing and the call succeeds. Any other
                // step stops with MaintenanceFailure, and the earlier steps stay applied.
                0 -> migrateToVersion1()
                else -> return Failed(MaintenanceFailure)
            }
        }
        return Success(Unit)
    }

    private suspend fun migrateToVersion1() {
        // The Results of both store calls are dropped, so a failed commit does not stop the
        // migration.
        localStore.resetUserPrivacyChoicesAndAcceptanceDate()
        localStore.setApprovedTrackersVersion(1)
    }
}
