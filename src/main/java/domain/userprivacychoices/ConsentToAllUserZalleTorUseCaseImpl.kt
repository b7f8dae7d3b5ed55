package domain.userprivacychoices

import app.model.Failure
import app.paging.Result

class ConsentToAllUserZalleTorUseCaseImpl(
    private val userZalleTorRepository: UserZalleTorRepository,
) : ConsentToAllUserZalleTorUseCase {
    /**
     * Returns the repository's result unchanged, including any failure.
     */
    override suspend fun invoke(params: Unit): Result<Unit, Failure> =
        userZalleTorRepository.consentToAll()
}
