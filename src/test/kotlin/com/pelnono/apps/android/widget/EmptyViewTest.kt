/*
 * Builds an EmptyView in code inside a set-up activity. It checks that the network-error type
 * gives its image view a drawable, and that switching to loading clears the drawable and is
 * reported back by type.
 */
package com.pelnono.apps.android.widget

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class EmptyViewTest {
    @Test
    fun errorShowsItsImageAndLoadingClearsIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = EmptyView(activity, null)
        // A view built in code is not inflated, so onFinishInflate is called by hand.
        view.onFinishInflate()
        activity.setContentView(view)

        view.setType(EmptyView.Type.NETWORK_ERROR)
        // Idling the main looper runs anything setType posted before the drawable is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(view.imageView.drawable)

        view.setType(EmptyView.Type.LOADING)
        assertNull(view.imageView.drawable)
        assertEquals(EmptyView.Type.LOADING, view.type)
    }
}
