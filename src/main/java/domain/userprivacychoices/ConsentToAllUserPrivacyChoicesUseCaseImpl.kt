/*
 * Consents to every privacy choice through the use case interface by handing straight to the
 * repository's consentToAll.
 */
package domain.userprivacychoices

import app.model.Failure
import app.paging.Result

class ConsentToAllUserPrivacyChoicesUseCaseImpl(
    private val userPrivacyChoicesRepository: UserPrivacyChoicesRepository,
) : ConsentToAllUserPrivacyChoicesUseCase {
    /**
     * Returns the repository's result unchanged, including any failure.
     */
    override suspend fun invoke(params: Unit): Result<Unit, Failure> =
        userPrivacyChoicesRepository.consentToAll()
}
