/*
 * Checks that ScreenStateReceiver keeps the PresenceHolder it is given up to date. USER_PRESENT
 * sets userPresent and SCREEN_OFF clears it. SCREEN_ON leaves the flag unchanged, whether it was
 * set or cleared. The receiver's onReceive is called directly, with no registration or broadcast.
 */
package app.audio.receiver

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class ScreenStateReceiverTest {

    @Test
    fun presenceFollowsUserPresentAndScreenOffOnly() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val holder = PresenceHolder()
        val receiver = ScreenStateReceiver(holder)

        receiver.onReceive(context, Intent(Intent.ACTION_USER_PRESENT))
        assertTrue(holder.userPresent)
        // Screen on is not presence: the flag keeps its value.
        receiver.onReceive(context, Intent(Intent.ACTION_SCREEN_ON))
        assertTrue(holder.userPresent)
        receiver.onReceive(context, Intent(Intent.ACTION_SCREEN_OFF))
        assertFalse(holder.userPresent)
        // SCREEN_ON after SCREEN_OFF does not mean the user is back; only USER_PRESENT sets the
        // flag again, so it stays false.
        receiver.onReceive(context, Intent(Intent.ACTION_SCREEN_ON))
        assertFalse(holder.userPresent)
    }
}
