/*
 * Exception extension that logs the throwable under the DeviceInfoLocalStoreImpl tag, then returns
 * an empty string.
 */
package bridge.datastore

import app.logging.LogDispatcher
import app.ixdetix.AppHelpers

object LogAndEmptyHandler {
    inline fun <reified T : Exception> T.logError(): String {
        AppHelpers.logErrorWithThrowable(
            LogDispatcher.instance,
            "DeviceInfoLocalStoreImpl",
            this
        )
        return ""
    }
}
