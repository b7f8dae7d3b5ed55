/*
 * Opens two destinations through the router from the app graph on a bare activity, then reads each
 * started intent from the Robolectric shadow. The shadow keeps started activities in order and
 * nextStartedActivity removes the oldest, so each check takes the intent its own navigate call
 * queued.
 */
package app.navigation3

import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di.AppGraph
import app.navigation2.DestinationRouter
import com.pelnono.apps.android.app.activity.DiscussionThreadActivity
import com.pelnono.apps.android.app.activity.MerchantActivity
import com.pelnono.presentation.model.Destination
import com.pelnono.presentation.model.DestinationInformation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

// The router the search screens and command handlers open destinations through hands each field to DestinationIntents in
// the place it reads it: a discussion opens its thread, a merchant page its merchant.
@RunWith(AndroidJUnit4::class)
class DestinationNavigatorTest {

    @Test
    fun aDestinationOpensTheScreenOfItsTypeWithItsIds() {
        // setup() drives the activity through create, start and resume so that it can start other
        // activities.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val router = AppGraph.get(DestinationRouter::class.java)
        // Fixes every argument except the type string and the ids, so only those two differ
        // between the cases below.
        fun open(type: String, info: DestinationInformation) =
            router.navigate(activity, false, false, Destination("h", type, info, null, null, null, null), "search", "suggestion", false, false)

        open("thread", DestinationInformation(threadId = 1005L, threadTypeId = 3L))
        val thread = shadowOf(activity).nextStartedActivity
        assertEquals(DiscussionThreadActivity::class.java.name, thread.component?.className)
        // The default of -1 makes a missing extra fail rather than match.
        assertEquals(1005L, thread.getLongExtra("com.tippingcanoe.mydealz.extra:thread_id", -1))

        // Only merchantId is set, and the check covers the started screen's class, not its extras.
        open("merchant_page", DestinationInformation(merchantId = 77L))
        assertEquals(MerchantActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
