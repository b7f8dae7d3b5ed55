package app.auth

import app.domain.user.UserRepository
import app.model.Failure
import app.model.auth.IsUserAuthenticatedUseCase
import app.paging.Result

/**
 * Whether a user is logged in, as the user repository checks it.
 */
class UserAuthenticatedUseCaseImpl(
    private val userRepository: UserRepository,
) : IsUserAuthenticatedUseCase {
    override suspend fun invoke(params: Unit): Result<Boolean, Failure> = userRepository.checkAuthentication()
}
