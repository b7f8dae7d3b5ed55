/*
 * Converts stored choices from an approved trackers version to the current one.
 */
package domain.userprivacychoices

import app.model.Failure
import app.paging.Result

interface UserPrivacyChoicesMigrationHelper {
    suspend fun migrate(from: Int, to: Int): Result<Unit, Failure>
}
