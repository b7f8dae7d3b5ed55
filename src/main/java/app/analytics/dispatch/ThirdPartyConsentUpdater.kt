/*
 * Pushes the user's privacy choices into four third-party SDKs. Audience measurement drives
 * Firebase Analytics and Adjust, error reports drive Crashlytics, and the functional choice opts
 * Batch in or out. It changes SDK state directly and always reports success.
 */
package app.analytics.dispatch

import android.content.Context
import app.paging.Result
import app.paging.Success
import com.adjust.sdk.Adjust
import com.batch.android.Batch
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import domain.userprivacychoices.UserPrivacyChoice

class ThirdPartyConsentUpdater(
    private val context: Context
) : ConsentUpdater {
    override suspend fun invoke(userConsents: Map<UserPrivacyChoice, Boolean>): Result<Unit, Unit> {
        val appContext = context.applicationContext
        // A choice missing from the map counts as false, so an empty map turns every SDK off.
        val errorReports = userConsents[UserPrivacyChoice.ERROR_REPORTS] ?: false
        val audienceMeasurement = userConsents[UserPrivacyChoice.AUDIENCE_MEASUREMENT] ?: false
        val functional = userConsents[UserPrivacyChoice.FUNCTIONAL] ?: false

        // firebase
        FirebaseAnalytics.getInstance(appContext).setAnalyticsCollectionEnabled(audienceMeasurement)

        // crashlytics
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(errorReports)

        // adjust
        Adjust.setEnabled(audienceMeasurement)

        // batch
        if (functional) {
            Batch.optIn(context)
        } else {
            Batch.optOut(context)
        }
        return Success(Unit)
    }
}
