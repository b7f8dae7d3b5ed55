/*
 * Registers the device with the server and turns the outcome into a Result holding the returned
 * device id. An unsuccessful response, or a missing body, data or id, gives UnexpectedFailure.
 * Thrown exceptions are logged and mapped to a failure.
 */
package app.data.remote

import app.paging.Failure
import app.paging.Result
import app.paging.Success
import app.logging.logErrorWithThrowable
import com.pelnono.data.device.PostDeviceRemoteDataStore
import app.model.Failure as DomainError
import timber.log.Timber
import app.devicedata.PostDeviceDataRepresentation
import java.io.IOException
import java.util.concurrent.TimeUnit

class PostDeviceRemoteDataStoreImpl(private val postDeviceRemoteService: DeviceService) : PostDeviceRemoteDataStore {
    override suspend fun postDevice(
        appName: String,
        osName: String,
        uuid: String?,
        osVersion: Long,
        firebaseInstanceId: String?,
        version: String?,
        pushRegistered: Boolean,
        analyticsRegistered: Boolean
    ): Result<PostDeviceDataRepresentation, DomainError> {

        // Integer division by 1000 truncates, so an osVersion of 5999 becomes the string 5.
        val timeStamp =
            (osVersion / TimeUnit.SECONDS.toMillis(1L)).toString()

        return try {
            // uuid is passed for two consecutive parameters of registerDevice.
            val response = postDeviceRemoteService.registerDevice(
                appName,
                osName,
                uuid,
                uuid,
                timeStamp,
                firebaseInstanceId,
                version,
                pushRegistered,
                analyticsRegistered
            )

            if (response.isSuccessful) {
                response.body()?.data?.deviceId?.let {
                    Success(
                        PostDeviceDataRepresentation(
                            deviceId = it
                        )
                    )
                } ?: Failure(DomainError.UnexpectedFailure)
            } else {
                Failure(DomainError.UnexpectedFailure)
            }
        } catch (e: IOException) {
            Timber.logErrorWithThrowable(
                "PostDeviceRemoteDataStoreImpl",
                e
            )
            Failure(DomainError.UnknownFailure)
        } catch (e: Exception) {
            Timber.logErrorWithThrowable(
                "PostDeviceRemoteDataStoreImpl",
                e
            )
            Failure(DomainError.NetworkConnection)
        }
    }
}
