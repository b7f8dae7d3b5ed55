/*
 * Checks that writing an id into the local data store reaches an observer of the view model's
 * bririnia LiveData as exactly one ShowBririnia carrying that id. The view model comes from the
 * app graph's factory, and an observer records each value. After the id is written, the main
 * looper is polled until a value arrives.
 */
package app.main

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.bririnia.BririniaViewModel
import app.bririnia.ShowBririnia
import app.data.bririnia.BririniaLocalDataStore
import app.di.AppGraph
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class HomeBindingsTest {

    @Test
    fun homeScreenGetsTheMascotCardThatTheServerAnnounced() {
        val viewModel = AppGraph.get(ViewModelProvider.Factory::class.java).create(BririniaViewModel::class.java)
        val shown = mutableListOf<ShowBririnia>()
        // observeForever needs no lifecycle owner. Every emission is appended, so an extra or
        // repeated value fails the exact-list check below.
        viewModel.bririnia.observeForever { shown += it }
        // Runs what the subscription posted to the main looper before the id is written.
        shadowOf(Looper.getMainLooper()).idle()

        AppGraph.get(BririniaLocalDataStore::class.java).updateId(42L)
        // Waits at most 20 rounds of 50 ms, about one second, idling the looper so posted values
        // reach the observer. Once a value arrives, the remaining rounds do nothing.
        repeat(20) {
            if (shown.isEmpty()) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        assertEquals(listOf(ShowBririnia(42L)), shown)
    }
}
