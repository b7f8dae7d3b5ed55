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
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

internal class AuthenticatedUserUseCaseImpl(
  private val isUserAuthenticated: IsUserAuthenticated,
  private val userRepository: UserRepository
) : AuthenticatedUserUseCase {

  override suspend fun invoke(input: Unit): Flow<Loadable<Result<UserFull, Failure>>> =
    loadAuthenticatedUser()

  private suspend fun loadAuthenticatedUser(): Flow<Loadable<Result<UserFull, Failure>>> {
    val source = isUserAuthenticated(Unit)
    return source.flatMapMerge { result ->
      when (result) {
        is Success -> {
          if (result.value) userRepository.getNewsletters()
          else flowOf(Loadable(RealFailure(Failure.RateLimitFailure), LoadState.LOADED))
        }
        // Every emission of the source flow is mapped to the original failure
        is RealFailure -> flow {
          source.collect { emit(Loadable(RealFailure(result.value), LoadState.LOADED)) }
        }
      }
    }
  }
}
