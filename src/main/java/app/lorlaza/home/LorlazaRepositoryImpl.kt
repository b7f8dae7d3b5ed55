/*
 * Implements the message repository by combining a local message store, a remote store, preference
 * storage and a subscription-status source. Subscribe and unsubscribe call the remote store first
 * and write the returned status locally only if that succeeds. Messages are read locally, mapped,
 * and sent through a channel flow as a paging factory whose callback holds this repository, the
 * flow's producer scope and the sort order. The remote fetch helpers read a stored index and
 * request 25 items relative to it. populateLocalHomeDataWithResult writes a fetched response back
 * in a fixed order: messages, then subscription status, then the optional index.
 */
package app.lorlaza.home

import app.paging.Success
import androidx.paging.DataSource
import app.logging.logWarning
import app.lorlaza.home.mapping.MessageMapper
import app.lorlaza.home.model.LorlazaHomeResponse
import app.lorlaza.home.model.LorlazaMessage
import app.data.paging.RepositoryDataSourceFactory
import app.logging.LogDispatcher
import app.model.Failure
import app.model.SortOrder
import app.model.dealbot.DealbotRepositoryDataSource
import app.model.dealbot.state.MessagesState
import app.model.subscription.DealbotSubscription as SubscriptionState
import app.model.subscription.SubscriptionStatus
import app.paging.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class LorlazaRepositoryImpl(
    private val localDataStore: LocalDataStore,
    val remoteDataStore: RemoteDataStore,
    private val preferenceLocalDataStore: PreferenceLocalDataStore,
    private val lorlazaNotificationsSubscriptionPreferencesLocalDataStore: LorlazaHomeSource,
    private val lorlazaMessageToLorlazaRawMessageMapper: MessageMapper
) : DealbotRepositoryDataSource {

    override suspend fun clearLocalData(): Result<Unit, Failure> =
        preferenceLocalDataStore.clearLocalData()

    override suspend fun listenToNotificationsSubscriptionState(): Flow<Result<SubscriptionStatus, Failure>> {
        // Each emission of observeHome maps to exactly one emission here, with no filtering. Other
        // failures and all successes pass through unchanged.
        return lorlazaNotificationsSubscriptionPreferencesLocalDataStore.observeHome().map {
            when (it) {
                is app.paging.Failure -> {
                    // A missing stored state is reported as ONBOARDING
                    when (it.value) {
                        Failure.NotFoundFailure -> Success(SubscriptionStatus.ONBOARDING)
                        else -> it
                    }
                }
                is Success -> it
            }
        }
    }

    override suspend fun subscribeToNotifications(): Result<SubscriptionState, Failure> {
        // A remote failure returns at once, so no local status is written.
        val subscriptionState = when (val result = remoteDataStore.subscribe()) {
            is Success -> result.value
            is app.paging.Failure -> return result
        }
        // If the local status write fails, the caller gets that failure even though the remote
        // subscription already changed.
        return when (val result = updateNotificationsSubscription(subscriptionState.subscriptionStatus)) {
            is Success -> Success(subscriptionState)
            is app.paging.Failure -> result
        }
    }

    override suspend fun unsubscribeFromNotifications(): Result<SubscriptionState, Failure> {
        // Same two-step order as subscribeToNotifications: the remote call runs first, then the
        // returned status is stored locally.
        val subscriptionState = when (val result = remoteDataStore.unsubscribe()) {
            is Success -> result.value
            is app.paging.Failure -> return result
        }
        return when (val result = updateNotificationsSubscription(subscriptionState.subscriptionStatus)) {
            is Success -> Success(subscriptionState)
            is app.paging.Failure -> result
        }
    }

    override suspend fun getMessages(
        sortOrder: SortOrder
    ): Flow<MessagesState> = channelFlow {
        // Loading runs in a child coroutine on the IO dispatcher and sends exactly one Loaded
        // state, either a success or the local failure.
        launch(Dispatchers.IO) {
            when (val localMessages = localDataStore.getLocalMessages(sortOrder)) {
                is Success -> {
                    // DataSource.Factory.map wraps the factory, so the mapper runs on each item as
                    // pages load, not on the whole list here.
                    val messages = localMessages.value.map(lorlazaMessageToLorlazaRawMessageMapper::convert)
                    // The callback gets this@channelFlow so it can send later states into the same
                    // flow. The 25 matches the page size used by the remote fetch helpers below.
                    val dataSourceFactory = RepositoryDataSourceFactory(
                        messages,
                        MessageDataSourceCallback(
                            this@LorlazaRepositoryImpl,
                            this@channelFlow,
                            sortOrder
                        ),
                        25
                    )
                    send(MessagesState.Loaded(Success(dataSourceFactory)))
                }
                is app.paging.Failure -> send(MessagesState.Loaded(localMessages))
            }
        }
        // Keeps the flow open after the single send, so the callback can still send states. It
        // ends only when the collector cancels. The empty block releases nothing.
        awaitClose { }
    }

    override suspend fun getNotificationsSubscriptionState(): Result<SubscriptionStatus, Failure> {
        // Applies the same NotFoundFailure-to-ONBOARDING rule as the flow above, but to a single
        // read.
        val result = lorlazaNotificationsSubscriptionPreferencesLocalDataStore.loadMoreMessages()
        return when {
            result is app.paging.Failure && result.value == Failure.NotFoundFailure -> {
                Success(SubscriptionStatus.ONBOARDING)
            }
            else -> result
        }
    }

    suspend fun getRemoteLorlazaDataAfterIndex(
        sortOrder: SortOrder
    ): Result<LorlazaHomeResponse, Failure> {
        // A failed index lookup returns that failure without any remote call. On success, 25
        // messages before the index are requested.
        val index = when (val result = localDataStore.getLocalIndex(sortOrder)) {
            is Success -> result.value
            is app.paging.Failure -> return result
        }
        return remoteDataStore.getMessagesBefore(25, index)
    }

    suspend fun getRemoteLorlazaDataBeforeCurrentIndex(
        sortOrder: SortOrder
    ): Result<LorlazaHomeResponse, Failure> {
        // Reads the index from getLocalIndexBefore and passes it to getMessagesAfter with a page
        // size of 25.
        val index = when (val result = localDataStore.getLocalIndexBefore(sortOrder)) {
            is Success -> result.value
            is app.paging.Failure -> return result
        }
        return remoteDataStore.getMessagesAfter(25, index)
    }

    suspend fun populateLocalHomeDataWithResult(
        clearExisting: Boolean,
        homeResult: Result<LorlazaHomeResponse, Failure>
    ): Result<Unit, Failure> {
        val data = when (homeResult) {
            is Success -> homeResult.value
            is app.paging.Failure -> return homeResult
        }
        // saveMessages reports errors as Unit and carries no detail, so any save failure is
        // returned as TimeoutFailure. The status update is then skipped.
        if (localDataStore.saveMessages(clearExisting, data.lorlazaHome.messages) is app.paging.Failure) {
            return app.paging.Failure(Failure.TimeoutFailure)
        }
        // Messages are already saved when this runs, so a failure here leaves new messages stored
        // alongside the old status.
        val updateResult = updateNotificationsSubscription(data.lorlazaHome.subscriptionStatus)
        if (updateResult is app.paging.Failure) return updateResult
        // A null unreadLorlazaNewsletters skips the index save and still succeeds. Messages and
        // status are written first regardless.
        val index = data.unreadLorlazaNewsletters ?: return Success(Unit)
        // An index save failure is only logged, and the method still returns success.
        val saveResult = preferenceLocalDataStore.saveIndex(index)
        if (saveResult is app.paging.Failure) {
            LogDispatcher.logWarning(
                "LorlazaRepositoryImpl",
                "An error happened while saving: ${(saveResult as app.paging.Failure).value}"
            )
        }
        return Success(Unit)
    }

    /**
     * Shared local write used by subscribe, unsubscribe and populateLocalHomeDataWithResult.
     */
    suspend fun updateNotificationsSubscription(
        status: SubscriptionStatus
    ): Result<Unit, Failure> =
        lorlazaNotificationsSubscriptionPreferencesLocalDataStore.updateSubscriptionStatus(status)

    interface PreferenceLocalDataStore {
        suspend fun clearLocalData(): Result<Unit, Failure>
        // Takes an Int, while LocalDataStore reads indexes as Long.
        suspend fun saveIndex(index: Int): Result<Unit, Failure>
    }

    interface RemoteDataStore {
        suspend fun getMessagesFirstPage(pageSize: Int): Result<LorlazaHomeResponse, Failure>
        suspend fun getMessagesBefore(
            pageSize: Int,
            finalIndex: Long
        ): Result<LorlazaHomeResponse, Failure>

        suspend fun getMessagesAfter(
            pageSize: Int,
            initialIndex: Long
        ): Result<LorlazaHomeResponse, Failure>

        suspend fun subscribe(): Result<SubscriptionState, Failure>
        suspend fun unsubscribe(): Result<SubscriptionState, Failure>
    }

    /**
     * Local message and index access, keyed by sort order.
     */
    interface LocalDataStore {
        suspend fun getLocalMessages(
            sortOrder: SortOrder
        ): Result<DataSource.Factory<Int, LorlazaMessage>, Failure>
        suspend fun getLocalIndex(sortOrder: SortOrder): Result<Long, Failure>
        suspend fun getLocalIndexBefore(sortOrder: SortOrder): Result<Long, Failure>

        /**
         * The error type is Unit, so callers can only tell that the save failed, not why.
         */
        suspend fun saveMessages(
            clearExisting: Boolean,
            messages: List<LorlazaMessage>
        ): Result<Unit, Unit>
    }

}
