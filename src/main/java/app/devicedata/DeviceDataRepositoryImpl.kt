package app.devicedata

import android.content.Context
import app.devicedata.model.PostDeviceInputData
import app.devicedata.model.ReadDeviceData
import app.ixdetix.AppHelpers
import app.logging.logErrorWithThrowable
import app.model.Failure
import app.paging.Result
import app.paging.Success
import com.adjust.sdk.Adjust
import com.batch.android.Batch
import com.google.firebase.messaging.FirebaseMessaging
import com.pelnono.apps.android.tools.DeviceUtils
import com.pelnono.data.device.PostDeviceRemoteDataStore
import timber.log.Timber

/**
 * Reads what identifies this device (its hashed hardware id, the push token, the install time and
 * the attribution and messaging ids) and posts it through the remote data store.
 */
class DeviceDataRepositoryImpl(
    private val context: Context,
    private val postDeviceRemoteDataStore: PostDeviceRemoteDataStore
) : DeviceDataRepository {

    override suspend fun postDeviceData(deviceData: PostDeviceInputData): Result<PostDeviceDataRepresentation, Failure> =
        postDeviceRemoteDataStore.postDevice(
            deviceData.hardwareId,
            deviceData.platform,
            deviceData.firebaseToken,
            deviceData.firstInstallTimeMillis,
            deviceData.adjustAdId,
            deviceData.batchId,
            deviceData.allowPiiInAnalytics,
            deviceData.allowPersonalization
        )

    override suspend fun readDeviceData(): Result<ReadDeviceData, Failure> =
        try {
            Success(
                ReadDeviceData(
                    hardwareId = DeviceUtils.getDeviceId(context.contentResolver),
                    platform = "android",
                    firebaseToken = AppHelpers.fetchFirebaseToken(FirebaseMessaging.getInstance(), context),
                    firstInstallTimeMillis = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime,
                    adjustAdId = Adjust.getAdid(),
                    batchId = Batch.User.getInstallationID()
                )
            )
        } catch (e: Exception) {
            // No hardware id (no ANDROID_ID and no build serial) or no package info: nothing to post.
            Timber.logErrorWithThrowable("DeviceDataRepositoryImpl", e)
            app.paging.Failure(Failure.UnexpectedFailure)
        }
}
