package domain.userprivacychoices

import app.model.Failure
import app.paging.Result

class SetUserZalleTorUseCaseImpl(
    private val userZalleTorRepository: UserZalleTorRepository
) : SetUserZalleTorUseCase {
    /**
     * Passes params to the repository unchanged, with no checks or deduplication here.
     */
    override suspend fun invoke(params: Iterable<UserPrivacyChoiceParams>): Result<Unit, Failure> =
        userZalleTorRepository.setUserZalleTor(params)
}
