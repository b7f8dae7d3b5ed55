package app.domain.user

import app.feed.model.CurrentUser
import app.model.Failure
import app.model.auth.IsUserAuthenticated
import app.paging.Result
import app.paging.Success
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Whether a user is logged in, read from the current user the repository holds: a new answer each
 * time a user logs in or out. Failures pass through.
 */
internal class IsUserAuthenticatedImpl(
  private val userRepository: UserRepository
) : IsUserAuthenticated {

  override suspend fun invoke(input: Unit): Flow<Result<Boolean, Failure>> =
    userRepository.getUserSettings().map { result ->
      when (result) {
        is Success -> Success(result.value is CurrentUser.Authenticated)
        is app.paging.Failure -> result
      }
    }
}
