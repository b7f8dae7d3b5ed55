package app.analytics.dispatch

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di.AppGraph
import com.adjust.sdk.Adjust
import com.batch.android.Batch
import domain.userprivacychoices.UserPrivacyChoice
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

// The consent updater the started app binds hands the user's privacy choices to the third-party SDKs.
@RunWith(AndroidJUnit4::class)
class ThirdPartyConsentTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun choicesReachTheSdksAndAMissingChoiceCountsAsRefused() = runBlocking {
        val updater = AppGraph.get(ConsentUpdater::class.java)

        updater(mapOf(UserPrivacyChoice.AUDIENCE_MEASUREMENT to true, UserPrivacyChoice.FUNCTIONAL to true))
        assertTrue(Adjust.isEnabled())
        assertFalse(Batch.isOptedOut(context))

        updater(mapOf(UserPrivacyChoice.ESSENTIALS to true))
        assertFalse(Adjust.isEnabled())
        assertTrue(Batch.isOptedOut(context))
    }
}
