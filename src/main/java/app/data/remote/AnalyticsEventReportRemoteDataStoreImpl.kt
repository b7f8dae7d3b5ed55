/*
 * Implements the analytics report repository on top of AnalyticsEventReportApi: each save method
 * makes one suspending call and folds the outcome into the paging Result type. A response whose
 * status counts as successful becomes Success(Unit), and any other status becomes
 * Failure(UnexpectedFailure). Exceptions thrown by the call are logged through Timber and returned
 * as a Failure, so they do not reach the caller. The class holds no state beyond the injected
 * service, so its methods can be called in any order and need no setup.
 */
package app.data.remote

import app.model.analytics.AnalyticsEventReportRepository
import app.logging.logException
import app.model.Failure as AppFailure
import app.model.Failure.NetworkConnection as OfflineFailure
import app.model.Failure.UnexpectedFailure
import app.model.Failure.UnknownFailure
import app.paging.Failure
import app.paging.Result
import app.paging.Success
import java.io.IOException
import timber.log.Timber

class AnalyticsEventReportRemoteDataStoreImpl(
    private val analyticsEventReportRetrofitService: AnalyticsEventReportApi
) : AnalyticsEventReportRepository {

    override suspend fun saveShareThread(
        ocularContext: String,
        time: Long,
        threadId: Long,
        applicationId: String
    ): Result<Unit, AppFailure> {
        try {
            // ocularContext and applicationId are both Strings, so swapping them here would still
            // compile and send the values under the wrong form fields.
            val response = analyticsEventReportRetrofitService.reportThreadShare(ocularContext, time, threadId, applicationId)

            return when {
                // isSuccessful is true only for HTTP codes 200 to 299. For example, a 204 with no
                // body counts as success, while a 304 or a 500 falls to the else branch.
                response.isSuccessful -> {
                    Success(Unit)
                }
                else -> {
                    Failure(UnexpectedFailure)
                }
            }
        } catch (e: IOException) {
            Timber.logException("AnalyticsEventReportRemoteDataStoreImpl", e)
            return Failure(UnknownFailure)
        } catch (e: Exception) {
            Timber.logException("AnalyticsEventReportRemoteDataStoreImpl", e)
            return Failure(OfflineFailure)
        }
    }

    override suspend fun saveVisitThread(
        ocularContext: String,
        time: Long,
        threadId: Long
    ): Result<Unit, AppFailure> {
        try {
            val response = analyticsEventReportRetrofitService.reportThreadVisit(ocularContext, time, threadId)

            return when {
                response.isSuccessful -> {
                    Success(Unit)
                }
                else -> {
                    Failure(UnexpectedFailure)
                }
            }
        } catch (e: IOException) {
            Timber.logException("AnalyticsEventReportRemoteDataStoreImpl", e)
            return Failure(UnknownFailure)
        } catch (e: Exception) {
            Timber.logException("AnalyticsEventReportRemoteDataStoreImpl", e)
            return Failure(OfflineFailure)
        }
    }

    override suspend fun savePressedNotification(
        notificationId: String,
        time: Long
    ): Result<Unit, AppFailure> {
        try {
            val response = analyticsEventReportRetrofitService.reportPressedNotification(notificationId, time)

            return when {
                response.isSuccessful -> {
                    Success(Unit)
                }
                else -> {
                    Failure(UnexpectedFailure)
                }
            }
        } catch (e: IOException) {
            Timber.logException("AnalyticsEventReportRemoteDataStoreImpl", e)
            return Failure(UnknownFailure)
        } catch (e: Exception) {
            Timber.logException("AnalyticsEventReportRemoteDataStoreImpl", e)
            return Failure(OfflineFailure)
        }
    }
}
