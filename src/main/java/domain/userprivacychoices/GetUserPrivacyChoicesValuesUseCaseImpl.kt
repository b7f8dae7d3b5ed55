/*
 * Passes the repository's choice values through unchanged. A failure to read any category is
 * returned as is.
 */
package domain.userprivacychoices

import app.model.Failure
import app.paging.Result

class GetUserPrivacyChoicesValuesUseCaseImpl(
    private val userPrivacyChoicesRepository: UserPrivacyChoicesRepository
) : GetUserPrivacyChoicesValuesUseCase {
    override suspend fun invoke(params: Unit): Result<Map<UserPrivacyChoice, Boolean>, Failure> =
        userPrivacyChoicesRepository.getUserPrivacyChoicesValues()
}
