/*
 * Passes the repository's settings flow through unchanged, and each call to invoke requests that
 * flow from the repository again.
 */
package app.domain.user

import app.feed.model.CurrentUser
import app.model.Failure
import app.paging.Result
import kotlinx.coroutines.flow.Flow

internal class UserSettingsUseCaseImpl(
  private val userRepository: UserRepository
) : UserSettingsUseCase {

  override suspend fun invoke(input: Unit): Flow<Result<CurrentUser, Failure>> =
    userRepository.getUserSettings()
}
