package app.model.group

import app.model.Failure
import app.paging.Loadable
import app.paging.Result
import kotlinx.coroutines.flow.Flow

/**
 * The default (not the popular) group list of one section.
 */
class GetDefaultGroupList(private val repository: GroupRepositoryDataSource) {
    suspend operator fun invoke(section: GroupSection): Flow<Loadable<Result<List<Group>, Failure>>> =
        repository.getGroupList(ThreadDisplayMode.DEFAULT, section)
}
