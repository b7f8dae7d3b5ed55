/*
 * Maps failures to error popovers and resolves each popover's message against the application
 * context. A server message is shown as given, and a timeout without one falls back to a string
 * resource.
 */
package app.deal.mapper

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.model.Failure
import app.resolveText
import app.ui.display.PopoverDisplayModel
import com.tippingcanoe.mydealz.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class ThreadViewMapperImplTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The cast fails the test if the mapper returns any other kind of popover.
     */
    private fun popoverText(failure: Failure): String {
        val popover = ThreadViewMapperImpl().map(failure).content as PopoverDisplayModel.ErrorPopover
        return popover.message.resolveText(context).toString()
    }

    @Test
    fun theServersMessageIsShown() {
        assertEquals("Thread is locked", popoverText(Failure.MessageError("Thread is locked")))
    }

    @Test
    fun aTimeoutWithoutMessageGetsTheAppsTimeoutText() {
        // The expected text comes from the same resource, so the test holds in any language the
        // resources provide.
        assertEquals(context.getString(R.string.empty_description_socket_timeout_error), popoverText(Failure.TimeoutFailure))
    }
}
