/*
 * Defines the user data operations that the use cases depend on. It has one-shot suspend calls for
 * refreshing the user and checking authentication, flows for settings, user data and counters, and
 * a synchronous settings update.
 */
package app.domain.user

import app.feed.model.CurrentUser
import app.feed.model.UserFull
import app.list.model.UserFullPrivate
import app.model.Failure
import app.paging.Loadable
import app.paging.Result
import kotlinx.coroutines.flow.Flow

interface UserRepository {
  suspend fun refreshUser(): Result<Unit, Failure>
  suspend fun checkAuthentication(): Result<Boolean, Failure>
  fun getUserSettings(): Flow<Result<CurrentUser, Failure>>
  fun getNewsletters(): Flow<Loadable<Result<UserFull, Failure>>>

  fun getUnseenActivityCount(): Flow<Result<Int, Failure>>
  fun getUnseenConversationCount(): Flow<Result<Int, Failure>>
  fun getUnreadNewsletterCount(): Flow<Result<Int, Failure>>
  fun getUnreadNotificationFlag(): Flow<Result<Boolean, Failure>>

  /**
   * This call does not suspend, and it returns Result<Unit, Unit>, so a failure carries no detail.
   */
  fun updateUserSettings(userFullPrivate: UserFullPrivate): Result<Unit, Unit>
}
