/*
 * Turns the authentication status stream into a stream of loadable user results. While the user is
 * authenticated, it follows the repository's getNewsletters flow; otherwise it emits one loaded
 * failure.
 */
package app.domain.user

import app.feed.model.UserFull
import app.model.Failure
import app.model.auth.IsUserAuthenticated
import app.paging.LoadState
import app.paging.Loadable
import app.paging.Failure as RealFailure
import app.paging.Result
import app.paging.Success
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

internal class AuthenticatedUserUseCaseImpl(
  private val isUserAuthenticated: IsUserAuthenticated,
  private val userRepository: UserRepository
) : AuthenticatedUserUseCase {

  override suspend fun invoke(input: Unit): Flow<Loadable<Result<UserFull, Failure>>> =
    loadAuthenticatedUser()

  private suspend fun loadAuthenticatedUser(): Flow<Loadable<Result<UserFull, Failure>>> {
    val source = isUserAuthenticated(Unit)
    // flatMapLatest cancels the running inner flow whenever a new authentication result arrives,
    // so only the latest status drives what is emitted.
    return source.flatMapLatest { result ->
      when (result) {
        is Success -> {
          // A false status yields a single LOADED Loadable wrapping RateLimitFailure instead of a
          // user.
          if (result.value) userRepository.getNewsletters()
          else flowOf(Loadable(RealFailure(Failure.RateLimitFailure), LoadState.LOADED))
        }
        // A failure result is mapped once to the original failure
        is RealFailure -> flowOf(Loadable(RealFailure(result.value), LoadState.LOADED))
      }
    }
  }
}
