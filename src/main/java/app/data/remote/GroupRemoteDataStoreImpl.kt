package app.data.remote

import app.data.group.GroupRemoteDataStore
import app.remote.api.RemoteResponseKt
import app.model.group.GroupSection
import app.model.group.ThreadDisplayMode
import com.squareup.moshi.Moshi

/**
 * Group list requests go through makeNetworkCall; every group list body is taken as it comes.
 * Errors are parsed with the shared toErrorResult using this store's Moshi.
 */
class GroupRemoteDataStoreImpl(private val retrofitService: GroupService, private val moshi:Moshi) : GroupRemoteDataStore, RemoteDataStore {

    /**
     * displayMode.value and section.value become the list and section query strings.
     */
    override suspend fun fetchGroups(
        displayMode: ThreadDisplayMode,
        section: GroupSection
    ) = makeNetworkCall(
        "GroupRemoteDataStoreImpl",
        retrofitService.fetchGroupList(
            list = displayMode.value,
            section = section.value
        ),
        responseValidator = ReturnTrueFunction,
        argMapper = ::prepareData,
        successMapper = GroupListToData,
        headerArgMapper = GroupNoErrorMapper,
        failureMapper = { response -> RemoteResponseKt.toErrorResult(this, moshi, response) }
    )
}
