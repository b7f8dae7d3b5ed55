/*
 * Checks what ErrorHandler.handleError does to a failed screen's EmptyView, for a given status
 * code and result Bundle. screen builds a real Activity that holds a hidden EmptyView. It also
 * builds an EmptyStateHost whose current type and empty state are read straight from that view,
 * with a chosen default type. The server's message travels in the Bundle under
 * "arg:error_message".
 */
package app.ixdetix

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.batch.EmptyStateHost
import com.pelnono.apps.android.widget.EmptyView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class ErrorHandlerTest {

    /** A screen whose list failed to load: its empty view is what the user sees. */
    private fun screen(fallback: EmptyView.Type = EmptyView.Type.UNKNOWN_ERROR): Pair<EmptyStateHost, EmptyView> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = EmptyView(activity, null)
        // Called by hand because the view is built in code, not inflated, so the framework never
        // calls it.
        view.onFinishInflate()
        activity.setContentView(view)
        // The view starts hidden, so a VISIBLE result shows that handleError made it visible.
        view.visibility = View.GONE
        val host = object : EmptyStateHost {
            override fun getCurrentEmptyType() = view.type
            override fun getDefaultEmptyType() = fallback
            override fun getEmptyView() = view
            // hasEmptyState follows the view's visibility, so it turns true as soon as handleError
            // shows the view.
            override fun hasEmptyState() = view.visibility == View.VISIBLE
            override fun reloadContent() {}
            override fun onTypeChanged(emptyView: EmptyView?, type: EmptyView.Type?) {}
        }
        return host to view
    }

    @Test
    fun aTimeoutShowsTheTimeoutStateInTheEmptyView() {
        val (host, view) = screen()

        // Status 13 with an empty Bundle shows the view with the SOCKET_TIMEOUT_ERROR type.
        ErrorHandler.handleError(host, 13, Bundle(), false)

        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(EmptyView.Type.SOCKET_TIMEOUT_ERROR, view.type)
    }

    @Test
    fun anUnmappedStatusShowsTheServersMessage() {
        val (host, view) = screen()
        val result = Bundle().apply { putString("arg:error_message", "Thread is locked") }

        // 61453 has no state of its own in the handler, so the message taken from the Bundle
        // becomes the subtitle.
        ErrorHandler.handleError(host, 61453, result, false)

        assertEquals("Thread is locked", view.subtitleView.text.toString())
    }

    @Test
    fun anUnmappedStatusShowsTheServersMessageOnAScreenWithItsOwnFallback() {
        // The inbox, the conversation and the header screens fall back to the internal error; status 0 is an HTTP
        // error that the app keeps the server's message of.
        val (host, view) = screen(EmptyView.Type.INTERNAL_ERROR)
        val result = Bundle().apply { putString("arg:error_message", "Thread is locked") }

        ErrorHandler.handleError(host, 0, result, false)

        assertEquals("Thread is locked", view.subtitleView.text.toString())
    }

    @Test
    fun aRetryAfterTheServersMessageShowsLoading() {
        val (host, view) = screen()
        ErrorHandler.handleError(host, 61453, Bundle().apply { putString("arg:error_message", "Thread is locked") }, false)

        // Switching to LOADING after the server's message leaves the subtitle empty, so the
        // message does not carry over into the next state.
        view.setType(EmptyView.Type.LOADING)

        assertEquals("", view.subtitleView.text.toString())
    }
}
