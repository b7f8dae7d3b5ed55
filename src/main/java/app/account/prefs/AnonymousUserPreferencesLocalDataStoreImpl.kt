/*
 * Keeps the last discussion-list group filter for a user without an account as two key/value rows,
 * written and read through AnonymousUserDataDao. Reading combines the two per-key flows into one
 * DiscussionListFilter. Saving writes the two rows one after the other.
 */
package app.account.prefs

import app.paging.Result
import app.paging.Success
import app.dispatch.DispatcherProvider
import app.model.Failure
import app.thread.list.DiscussionListFilter
import app.user.data.AuthenticatedUserSource
import app.db.dao.AnonymousUserDataDao
import app.db.entity.AnonymousUserDataEntity
import app.db.model.AnonymousUserKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn

internal class AnonymousUserPreferencesLocalDataStoreImpl(
    private val coroutineDispatcherProvider: DispatcherProvider,
    private val anonymousUserDataDao: AnonymousUserDataDao
) : AuthenticatedUserSource {

    /**
     * combine emits only after both flows have produced a value, and again whenever either one
     * changes. It always wraps the pair in Success, never in a Failure.
     */
    override fun getDiscussionListLastGroupFilter(): Flow<Result<DiscussionListFilter, Failure>> =
        combine(
            anonymousUserDataDao.findByKeyAsLongFlow(AnonymousUserKey.DISCUSSION_LIST_LAST_FILTER_GROUP_ID),
            anonymousUserDataDao.findByKeyFlow(AnonymousUserKey.DISCUSSION_LIST_LAST_FILTER_GROUP_NAME)
        ) { groupId, groupName ->
            Success(
                DiscussionListFilter(
                    groupId,
                    groupName
                )
            )
        }
            .flowOn(coroutineDispatcherProvider.mainDispatcher)

    /**
     * A null groupId is stored as the text "null", because Long?.toString() gives that string. A
     * null groupName is stored as null.
     */
    override suspend fun saveDiscussionListCurrentGroupFilter(groupId: Long?, groupName: String?): Result<Unit, Failure> {
        anonymousUserDataDao.insert(
            AnonymousUserDataEntity(
                AnonymousUserKey.DISCUSSION_LIST_LAST_FILTER_GROUP_ID,
                groupId.toString()
            )
        )

        anonymousUserDataDao.insert(
            AnonymousUserDataEntity(
                AnonymousUserKey.DISCUSSION_LIST_LAST_FILTER_GROUP_NAME,
                groupName
            )
        )

        return Success(Unit)
    }
}
