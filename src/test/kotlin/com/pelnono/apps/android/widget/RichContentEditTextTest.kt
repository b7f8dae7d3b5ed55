/*
 * Checks two hooks of RichContentEditText. First, selection changes reach registered listeners as
 * start/end pairs. Second, a back key seen before the IME is offered to rich-content listeners and
 * is consumed only when a listener returns true.
 */
package com.pelnono.apps.android.widget

import android.view.KeyEvent
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.tippingcanoe.mydealz.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RichContentEditTextTest {
    /**
     * The widget is created outside an activity, so the context is wrapped in AppTheme to build it
     * with the app's theme.
     */
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)

    @Test
    fun caretMovesReachTheSelectionListeners() {
        val editText = RichContentEditText(context)
        val seen = mutableListOf<Pair<Int, Int>>()
        editText.selectionListeners.add(RichContentEditText.OnSelectionChangedListener { start, end -> seen.add(start to end) })
        editText.setText("hi @bob")
        editText.setSelection(7)
        // setText may also fire the listener, so only the last pair is checked. With the caret at
        // the end of "hi @bob", start and end are both 7.
        assertEquals(7 to 7, seen.last())
    }

    @Test
    fun backKeyGoesToTheListenerThatUsesIt() {
        val editText = RichContentEditText(context)
        var open = true
        // The listener consumes the first back press by returning true and declines after that.
        // The second onKeyPreIme therefore returns false.
        editText.richContentListeners.add(RichContentEditText.RichContentListener { if (open) { open = false; true } else false })
        val back = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)
        assertTrue(editText.onKeyPreIme(KeyEvent.KEYCODE_BACK, back))
        assertFalse(open)
        assertFalse(editText.onKeyPreIme(KeyEvent.KEYCODE_BACK, back))
    }
}
