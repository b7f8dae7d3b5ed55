package app.data.remote

import app.data.group.GroupRemoteDataStore
import com.pelnono.model.group.GroupSection
import com.pelnono.model.group.ThreadDisplayMode
import com.squareup.moshi.Moshi

/**
 * Group list requests go through makeNetworkCall. Errors are parsed with the shared toErrorResult
 * using this store's Moshi.
 */
class GroupRemoteDataStoreImpl(private val retrofitService: GroupService, private val moshi:Moshi) : GroupRemoteDataStore, RemoteDataStore {

    /**
     * displayMode.list and section.section become the list and section query strings.
     */
    override suspend fun fetchGroups(
        displayMode: ThreadDisplayMode,
        section: GroupSection
    ) = makeNetworkCall(
        "GroupRemoteDataStoreImpl",
        retrofitService.fetchGroupList(
            list = displayMode.list,
            section = section.section
        ),
        argMapper = ::prepareData,
        successMapper = GroupListToData,
        headerArgMapper = GroupNoErrorMapper,
        errorMapper = { response -> toErrorResult(moshi, response) }
    )
}
