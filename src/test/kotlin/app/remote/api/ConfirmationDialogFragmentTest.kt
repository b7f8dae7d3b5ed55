/*
 * Robolectric test that a confirmation dialog, shown from a host fragment, reports back through
 * its listener only when the positive button is tapped. show builds a FragmentActivity, adds Host
 * with commitNow, shows the dialog from the host's child fragment manager, then runs pending
 * transactions and idles the main looper so the dialog exists. Each tap is followed by another
 * idle before Host.confirmed is read.
 */
package app.remote.api

import app.start.Screens.tap
import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.tippingcanoe.mydealz.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class ConfirmationDialogFragmentTest {
    class Host : Fragment(), ConfirmationDialogFragment.ConfirmationDialogListener {
        /**
         * Stays null until onConfirmed runs, so a null after a tap means the dialog reported
         * nothing.
         */
        var confirmed: Int? = null
        override fun onConfirmed(type: Int, value: String?) {
            confirmed = type
        }
    }

    private fun show(type: Int): Pair<Host, AlertDialog> {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup() so the activity is created with an AppCompat theme,
        // which the AppCompat AlertDialog needs.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()
        val host = Host()
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        val dialogFragment = ConfirmationDialogFragment.newInstance(type)
        // The dialog is added under host's child fragment manager, so its parent fragment is Host,
        // which implements the listener.
        dialogFragment.show(host.childFragmentManager, "confirm")
        host.childFragmentManager.executePendingTransactions()
        // Without these two steps dialogFragment.dialog could still be null here, and the cast
        // below would fail.
        shadowOf(Looper.getMainLooper()).idle()
        return host to dialogFragment.dialog as AlertDialog
    }

    @Test
    fun deleteConversationDialogReportsOnlyThePositiveButton() {
        val (host, dialog) = show(ConfirmationDialogFragment.TYPE_DELETE_CONVERSATION)
        assertEquals("Delete conversation?", dialog.findViewById<TextView>(R.id.title)!!.text.toString())

        tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(host.confirmed)

        // A fresh activity and Host are used, so the positive tap is checked against a Host whose
        // confirmed is still null.
        val (host2, dialog2) = show(ConfirmationDialogFragment.TYPE_DELETE_CONVERSATION)
        tap(dialog2.getButton(DialogInterface.BUTTON_POSITIVE))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ConfirmationDialogFragment.TYPE_DELETE_CONVERSATION, host2.confirmed)
    }
}
