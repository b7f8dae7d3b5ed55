/*
 * Gathers device identifiers from Adjust, the AppProviders device id, the notification handler's
 * batch id, the package install time and the Firebase messaging token. Each suspend getter wraps
 * its value in Success. Only getAdjustAdId can return Failure, with AppError.NotFoundFailure.
 * Blocking lookups run on Dispatchers.IO. The install time is cached in default preferences once
 * PackageManager supplies it, so later calls skip the lookup.
 */
package bridge.datastore

import android.content.Context
import android.content.pm.PackageManager
import app.api.parser.base.ThirdPartyNotificationHandler
import app.common.DefaultPreferencesWrapper
import app.data.repository.device.DeviceInfoLocalStore
import app.di.AppProviders
import app.feed.AppError
import app.ixdetix.AppHelpers
import app.paging.Failure
import app.paging.Success
import bridge.datastore.LogAndEmptyHandler.logError
import com.adjust.sdk.Adjust
import com.google.firebase.messaging.FirebaseMessaging
import com.pelnono.apps.android.tools.DeviceUtils
import java.io.UnsupportedEncodingException
import java.security.NoSuchAlgorithmException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeviceInfoLocalStoreImpl(
    context: Context,
    private val thirdPartyNotificationHandler: ThirdPartyNotificationHandler,
) : DeviceInfoLocalStore {

    private val appContext = context

    override suspend fun getAdjustAdId() = withContext(Dispatchers.IO) {
        Adjust.getAdid()?.let { Success(it) }
            ?: Failure(AppError.NotFoundFailure)
    }

    /**
     * The try wraps withContext, so exceptions from the IO block reach these catches. Each one is
     * logged and turned into an empty string by logError, so the result is always Success.
     */
    override suspend fun getHardwareId() = Success(
        try {
            withContext(Dispatchers.IO) { AppProviders.getDeviceId(appContext.contentResolver) }
        } catch (e: DeviceUtils.NullBuildSerialException) {
            e.logError()
        } catch (e: UnsupportedEncodingException) {
            e.logError()
        } catch (e: NoSuchAlgorithmException) {
            e.logError()
        }
    )

    override suspend fun getBatchId() = withContext(Dispatchers.IO) {
        Success(thirdPartyNotificationHandler.getBatchId())
    }

    override suspend fun getFirstInstallTimeMillis() = withContext(Dispatchers.IO) {
        // Zero means nothing is cached yet. A stored 5000, for example, is returned at once
        // without touching PackageManager.
        var installDate = DefaultPreferencesWrapper(appContext).preferences.getLong(INSTALL_TIME, 0L)
        if (installDate == 0L) {
            try {
                val packageManager = appContext.packageManager
                if (packageManager != null) {
                    val packageInfo =
                        packageManager.getPackageInfo("com.example.dealsapp", 0)
                    if (packageInfo != null) {
                        installDate = packageInfo.firstInstallTime
                        // If firstInstallTime is not positive, the current time is used instead,
                        // so a nonzero value is always cached.
                        installDate =
                            if (installDate > 0L) installDate else System.currentTimeMillis()
                        val editor = DefaultPreferencesWrapper(appContext).edit()
                        editor.editor.putLong(INSTALL_TIME, installDate)
                        editor.editor.apply()
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                AppProviders.logException(e)
            }
        }
        return@withContext Success(installDate)
    }

    override suspend fun getPlatform() = Success(PLATFORM_ANDROID)

    override suspend fun getFirebasePushToken() = withContext(Dispatchers.IO) {
        val firebase = FirebaseMessaging.getInstance()
        Success(AppHelpers.fetchFirebaseToken(firebase, appContext))
    }

    companion object {
        private const val INSTALL_TIME = "first_install_date"
        private const val PLATFORM_ANDROID = "android"
    }
}
