/*
 * Hands the choices straight to the repository, which tries each one and fails if any write fails.
 */
package domain.userprivacychoices

import app.model.Failure
import app.paging.Result

class SetUserPrivacyChoicesUseCaseImpl(
    private val userPrivacyChoicesRepository: UserPrivacyChoicesRepository
) : SetUserPrivacyChoicesUseCase {
    override suspend fun invoke(params: Iterable<UserPrivacyChoiceParams>): Result<Unit, Failure> =
        userPrivacyChoicesRepository.setUserPrivacyChoices(params)
}
