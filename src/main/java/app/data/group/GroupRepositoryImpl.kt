/*
 * Serves group lists by handing a remote store and a local store to createPagedFlow from
 * NetworkBoundResource. It also passes reads and writes of the discussion list group filter to an
 * AuthenticatedUserSource. getGroupList binds the local read, remote fetch and local insert to one
 * category and section pair. It adds a mapper from stored CriteriaThreadSource entries to Group
 * and a provider of an empty list. None of these methods switches dispatchers itself; only
 * getGroupList passes the dispatcher provider on.
 */
package app.data.group

import app.paging.Loadable
import app.paging.Result
import app.dispatch.DispatcherProvider
import app.data.NetworkBoundResource
import app.check.result.CriteriaThreadSource
import app.user.data.AuthenticatedUserSource
import app.model.Failure
import app.model.group.Group
import app.model.group.GroupRepositoryDataSource
import app.model.group.GroupSection
import app.model.group.ThreadDisplayMode
import app.thread.list.DiscussionListFilter
import kotlinx.coroutines.flow.Flow

/**
 * implementation for group repository fetching
 */
internal class GroupRepositoryImpl constructor(
    private val groupRemoteDataStore: GroupRemoteDataStore,
    private val groupLocalDataStore: GroupLocalDataStore,
    private val anonymousUserPreferencesLocalDataStore: AuthenticatedUserSource,
    private val coroutineDispatcherProvider: DispatcherProvider
) : GroupRepositoryDataSource, NetworkBoundResource {

    /**
     * Delegates straight to the stored discussion group filter without switching dispatchers.
     */
    override fun observeAnonymousUser(): Flow<Result<DiscussionListFilter, Failure>> =
        anonymousUserPreferencesLocalDataStore.getDiscussionListLastGroupFilter()

    /**
     * Stores userId and username as the current discussion list group filter; a null userId is
     * passed on as is.
     */
    override suspend fun saveAnonymousUser(userId: Long?, username: String): Result<Unit, Failure> =
        anonymousUserPreferencesLocalDataStore.saveDiscussionListCurrentGroupFilter(userId, username)

    /**
     * Every lambda captures the same category and section, so reads, fetches and inserts all use
     * one key pair. The returned Flow wraps mapped Group lists in Loadable.
     */
    override suspend fun getGroupList(
        category: ThreadDisplayMode,
        section: GroupSection
    ): Flow<Loadable<Result<List<Group>, Failure>>> = createPagedFlow(
        localFetch = { groupLocalDataStore.fetchGroups(category, section) },
        remoteInsert = { groups -> groupLocalDataStore.insertGroups(category, section, groups) },
        remoteFetch = { groupRemoteDataStore.fetchGroups(category, section) },
        localMapper = GroupToDomainMapper,
        emptyProvider = EmptyListProvider,
        dispatcherProvider = coroutineDispatcherProvider
    )

    /**
     * Copies the fields the group screens show, keeping list order; an empty input gives an empty
     * list. A field the screens come to need must also be copied here, or it is dropped.
     */
    private object GroupToDomainMapper : Function1<List<CriteriaThreadSource>, List<Group>> {
        override fun invoke(groups: List<CriteriaThreadSource>): List<Group> {
            // iconListUrl is the only field whose name changes, becoming imageUrl. For example,
            // two stored entries give two Groups, each with its iconListUrl in imageUrl.
            return groups.map { group ->
                Group(
                    id = group.id,
                    name = group.name,
                    imageUrl = group.iconListUrl,
                    sections = group.sections,
                    threadCount = group.threadCount
                )
            }
        }
    }

    /**
     * Supplies the empty Group list passed to createPagedFlow as emptyProvider.
     */
    private object EmptyListProvider : Function0<List<Group>> {
        override fun invoke(): List<Group> {
            return emptyList()
        }
    }
}
