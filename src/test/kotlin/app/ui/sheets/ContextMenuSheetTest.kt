/*
 * A bare fragment stands as the row's parent: it fills the context menu and records the titles of
 * the items picked. The sheet is opened through the parent's child fragment manager, and the main
 * looper is idled so its list is laid out before it is read. Row 0 is the header, and each row
 * after it is one visible item.
 */
package app.ui.sheets

import app.start.Screens.tap
import android.os.Looper
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tippingcanoe.mydealz.R
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A row's context menu as a list screen opens it: the parent fragment fills the menu with its header and
// items, the sheet lists them under the header, and the picked item goes back to the parent.
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ContextMenuSheetTest {

    class Host : Fragment() {
        val picked = mutableListOf<String>()
        override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
            menu.setHeaderTitle("Comment 7")
            menu.add("Reply")
            menu.add("Report").isVisible = true
            // A hidden item gets no row, so the list is expected to stop at "Report".
            menu.add("Hidden").isVisible = false
        }
        override fun onContextItemSelected(item: MenuItem): Boolean {
            picked += item.title.toString()
            return true
        }
    }

    @Test
    fun listsTheVisibleItemsUnderTheHeaderAndHandsThePickBack() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = Host()
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        // The call returns a nullable sheet, and !! fails the test here if none is shown.
        val sheet = ContextMenuSheet.showForItem(host.childFragmentManager, 3, 7L)!!
        shadowOf(Looper.getMainLooper()).idle()

        val list = sheet.recyclerView
        val header = list.getChildAt(0).findViewById<TextView>(R.id.row_bottom_sheet_header_text_view).text.toString()
        // Every row after the header is expected to be a plain TextView.
        val items = (1 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
        assertEquals("Comment 7", header)
        assertEquals(listOf("Reply", "Report"), items)

        // Child 2 is the second item, "Report", because the header takes child 0.
        tap(list.getChildAt(2))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Report"), host.picked)
    }
}
