/*
 * Merges three repository count streams into one stream of activity counters and emits again
 * whenever any count changes. The combining lambda only ever returns Success, so callers never see
 * a failure from this use case.
 */
package app.domain.user

import app.feed.model.UserActivityCounters
import app.ixdetix.valueOrDefault
import app.model.Failure
import app.paging.Result
import app.paging.Success
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal class UserActivityCountersUseCaseImpl(
  private val userRepository: UserRepository
) : UserActivityCountersUseCase {

  override suspend fun invoke(input: Unit): Flow<Result<UserActivityCounters, Failure>> {
    val unseenActivityCount = userRepository.getUnseenActivityCount()
    val unseenConversationCount = userRepository.getUnseenConversationCount()
    val unreadNewsletterCount = userRepository.getUnreadNewsletterCount()

    // combine emits nothing until each of the three flows has emitted at least once. After that,
    // it emits on every later emission, using the latest value from each flow.
    return combine(
      unseenActivityCount,
      unseenConversationCount,
      unreadNewsletterCount
    ) { unseenActivityCountResult,
        unseenConversationCountResult,
        unreadLorlazaNewsletterCountResult ->
      Success(
        UserActivityCounters(
          unseenActivityCount = unseenActivityCountResult.valueOrDefault(0),
          unseenConversationCount = unseenConversationCountResult.valueOrDefault(0),
          unreadLorlazaNewsletterCount = unreadLorlazaNewsletterCountResult.valueOrDefault(0)
        )
      )
    }
  }
}
