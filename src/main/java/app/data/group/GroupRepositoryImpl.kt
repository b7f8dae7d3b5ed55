package app.data.group

import app.paging.Loadable
import app.paging.Result
import app.dispatch.DispatcherProvider
import app.data.NetworkBoundResource
import app.check.result.CriteriaThreadSource
import app.user.data.AuthenticatedUserSource
import app.model.Failure
import app.domain.group.Group
import app.domain.group.GroupRepositoryDataSource
import app.domain.group.GroupSection
import app.domain.group.ThreadDisplayMode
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
     * Delegates straight to the user session source without switching dispatchers.
     */
    override fun observeAnonymousUser(): Flow<Result<DiscussionListFilter, Failure>> =
        anonymousUserPreferencesLocalDataStore.observeUserSession()

    /**
     * userId may be null; it is passed on unchanged together with username.
     */
    override suspend fun saveAnonymousUser(userId: Long?, username: String): Result<Unit, Failure> =
        anonymousUserPreferencesLocalDataStore.updateUserSession(userId, username)

    /**
     * All three lambdas capture the same category and section, so remote results are inserted
     * under the key the local fetch reads back. Only the local result goes through
     * GroupToDomainMapper.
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
     * Field-by-field copy that keeps list order, and an empty input gives an empty list. A field
     * added to both types must also be copied here, or it is dropped.
     */
    private object GroupToDomainMapper : Function1<List<CriteriaThreadSource>, List<Group>> {
        override fun invoke(groups: List<CriteriaThreadSource>): List<Group> {
            return groups.map { group ->
                Group(
                    id = group.id,
                    name = group.name,
                    type = group.type,
                    count = group.count,
                    score = group.score,
                    enabled = group.enabled,
                    label = group.label,
                    url = group.url,
                    iconUrl = group.iconUrl,
                    followed = group.followed,
                    imageUrl = group.imageUrl,
                    link = group.link,
                    ignored = group.ignored,
                    createdAt = group.createdAt,
                    updatedAt = group.updatedAt,
                    visible = group.visible,
                    note = group.note
                )
            }
        }
    }

    /**
     * Stateless, so one shared object serves every getGroupList call.
     */
    private object EmptyListProvider : Function0<List<Group>> {
        override fun invoke(): List<Group> {
            return emptyList()
        }
    }
}
