/*
 * Loads pages of the Lorlaza home feed and switches the Lorlaza subscription on or off through
 * LorlazaService. Each method hands a service call plus callbacks to makeNetworkCall. The feed
 * methods read an unread-newsletter count from the response headers and pair it with the mapped
 * feed in a LorlazaHomeResponse. The subscription methods read no header and map the body with
 * LorlazaSubscriptionMapper. Every call maps its errors with the injected Moshi instance.
 */
package app.data.remote

import app.api.mapper.LorlazaHomeMapper
import app.api.mapper.LorlazaSubscriptionMapper
import app.lorlaza.home.LorlazaRepositoryImpl
import app.lorlaza.home.model.LorlazaHomeResponse
import app.logging.logDebug
import app.model.Failure
import app.model.subscription.DealbotSubscription
import app.network.header.NetworkHeaders
import app.paging.Result
import com.pelnono.network.apirepresentation.LorlazaHomeApiRepresentation
import com.pelnono.network.apirepresentation.toData
import com.squareup.moshi.Moshi
import retrofit2.Response
import timber.log.Timber

class LorlazaRemoteDataStoreImpl(private val retrofitService: LorlazaService,
                                 private val counterHeaderUtils: NetworkHeaders,
                                 private val lorlazaHomeApiRepresentationMapper: LorlazaHomeMapper,
                                 private val subscriptionApiRepresentationMapper: LorlazaSubscriptionMapper,
                                 private val moshi: Moshi) : LorlazaRepositoryImpl.RemoteDataStore,
        RemoteDataStore {
    /**
     * Requests messagesPerPage items after timeAnchor; the three feed methods differ only in the
     * endpoint they call and whether they send an anchor.
     */
    override suspend fun getMessagesAfter(messagesPerPage: Int, timeAnchor: Long): Result<LorlazaHomeResponse, Failure> {
        return makeNetworkCall(LOG_TAG,
                retrofitService.fetchHomeAfter(messagesPerPage, timeAnchor), ReturnTrueFunction, ::mapHeaderCounter,
                ::prepareData,
                this::mapData,
                { response -> mapError(moshi, response) })

    }

    /**
     * Same pipeline as getMessagesAfter, but asks for the page before timeAnchor.
     */
    override suspend fun getMessagesBefore(messagesPerPage: Int, timeAnchor: Long): Result<LorlazaHomeResponse, Failure> {
        return makeNetworkCall(LOG_TAG,
                retrofitService.fetchHomeBefore(messagesPerPage, timeAnchor), ReturnTrueFunction, ::mapHeaderCounter,
                ::prepareData,
                this::mapData,
                { response -> mapError(moshi, response) })

    }

    /**
     * The first page has no anchor, so fetchLatestHome receives only the page size.
     */
    override suspend fun getMessagesFirstPage(messagesPerPage: Int): Result<LorlazaHomeResponse, Failure> {
        return makeNetworkCall(LOG_TAG,
                retrofitService.fetchLatestHome(messagesPerPage), ReturnTrueFunction, ::mapHeaderCounter,
                ::prepareData,
                this::mapData,
                { response -> mapError(moshi, response) })

    }

    /**
     * { null } means no counter is read, so the mapper drops its second argument and converts only
     * the body with subscriptionApiRepresentationMapper.
     */
    override suspend fun subscribe(): Result<DealbotSubscription, Failure> {
        return makeNetworkCall(LOG_TAG,
                retrofitService.enableLorlaza(),
                ReturnTrueFunction,
                { null },
                ::prepareData, { lorlazaSubscriptionApiRepresentation, _ ->
            lorlazaSubscriptionApiRepresentation.toData(subscriptionApiRepresentationMapper)
        },
                { response -> mapError(moshi, response) })
    }

    /**
     * Mirrors subscribe but calls disableLorlaza; both map the body to a DealbotSubscription the
     * same way.
     */
    override suspend fun unsubscribe(): Result<DealbotSubscription, Failure> {
        return makeNetworkCall(LOG_TAG,
                retrofitService.disableLorlaza(),
                ReturnTrueFunction,
                { null },
                ::prepareData, { lorlazaSubscriptionApiRepresentation, _ ->
            lorlazaSubscriptionApiRepresentation.toData(subscriptionApiRepresentationMapper)
        },
                { response -> mapError(moshi, response) })
    }

    /**
     * counter is whatever mapHeaderCounter returned, so it stays null when the header is absent or
     * not a number.
     */
    private fun mapData(data: LorlazaHomeApiRepresentation, counter: Int?): LorlazaHomeResponse {
        return LorlazaHomeResponse(lorlazaHomeApiRepresentationMapper.convert(data), counter)
    }

    // Reads the unread newsletter counter from the response headers, null when missing or not a number
    private fun mapHeaderCounter(response: Response<*>): Int? {
        val headers = response.headers()
        // For example "7" gives 7, while " 7" or a value beyond the Int range gives null; the
        // early return also skips the debug log.
        val count = headers["Pepper-Unread-Lorlaza-Newsletter-Count"]?.toIntOrNull() ?: return null
        Timber.logDebug("CounterHeaderHandler", "readCount() Pepper-Unread-Lorlaza-Newsletter-Count = $count")
        return count
    }

    companion object {
        const val LOG_TAG = "LorlazaRemoteDataStoreImpl"
    }
}
