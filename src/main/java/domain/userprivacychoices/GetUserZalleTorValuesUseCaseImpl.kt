package domain.userprivacychoices

import app.model.Failure
import app.paging.Result

class GetUserZalleTorValuesUseCaseImpl(
    private val userZalleTorRepository: UserZalleTorRepository
) : GetUserZalleTorValuesUseCase {
    /**
     * Returns the stored values as they are, with no check on consent age.
     */
    override suspend fun invoke(params: Unit): Result<Map<UserPrivacyChoice, Boolean>, Failure> =
        userZalleTorRepository.getUserZalleTorValues()
}
