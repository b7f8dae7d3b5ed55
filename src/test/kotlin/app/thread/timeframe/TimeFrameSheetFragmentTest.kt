/*
 * Shows the time-frame bottom sheet in a Robolectric activity with WEEK passed as the selected
 * time frame, then reads the rows its list lays out: a header row followed by the four time
 * frames. It checks that the week row is marked selected and the today row is not. Tapping the
 * month row must report MONTH through the selection listener and dismiss the sheet.
 */
package app.thread.timeframe

import app.start.Screens.tap
import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelnono.presentation.thread.hottest.TimeFrame
import com.tippingcanoe.mydealz.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TimeFrameSheetFragmentTest {

    @Test
    fun sheetListsTheTimeFramesAndReportsTheChosenOne() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup() so it is in place when the activity is created and its
        // views are inflated.
        controller.get().setTheme(R.style.Theme_Pepper)
        val activity = controller.setup().get()

        val chosen = mutableListOf<TimeFrame>()
        val sheet = TimeFrameSheetFragment()
        sheet.arguments = bundleOf("arg:selected_time_frame" to TimeFrame.WEEK)
        sheet.timeFrameSelectionListener = object : TimeFrameSheetFragment.TimeFrameSelectionListener {
            override fun onTimeFrameChosen(timeFrame: TimeFrame) {
                chosen += timeFrame
            }
        }
        sheet.show(activity.supportFragmentManager, "TimeFrameBottomSheetDialogFragment")
        // Idling the main looper runs the pending show transaction and the list's layout.
        shadowOf(Looper.getMainLooper()).idle()

        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // The header row carries a title view and the time-frame rows carry
        // fragment_hottest_threads_time_frame, so the elvis takes whichever the row has.
        val texts = rows.map { (it.findViewById<TextView>(R.id.title) ?: it.findViewById(R.id.fragment_hottest_threads_time_frame)).text.toString() }
        assertEquals(listOf("Hottest deals of", "All time", "Today", "This week", "This month"), texts)
        // Index 3 is "This week", the row for the WEEK argument; index 2 is "Today".
        assertTrue(rows[3].findViewById<TextView>(R.id.fragment_hottest_threads_time_frame).isSelected)
        assertFalse(rows[2].findViewById<TextView>(R.id.fragment_hottest_threads_time_frame).isSelected)

        tap(rows[4])
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(TimeFrame.MONTH), chosen)
        // Either state counts, since the dismissal may or may not have finished by the time the
        // looper is idle.
        assertTrue(sheet.isRemoving || !sheet.isAdded)
    }
}
