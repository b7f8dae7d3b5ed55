/*
 * Builds GroupListViewModel through the factory AppGraph provides, with ApiHost.url pointed at a
 * StandInServer started for each test. It records every ViewState the view model emits. The test
 * asks for the DISCUSSIONS section and then keeps idling the main looper until the newest state is
 * Content. After that it compares the rows.
 */
package app.groups

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.testing.WorkManagerTestInitHelper
import app.di.AppGraph
import app.groups.list.GroupListViewModel
import app.groups.list.ViewState
import app.model.group.GroupSection
import app.network.ApiHost
import app.ui.display.StringLiteral
import group.list.adapter.GroupDisplayModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

// The group list of a section: the server's groups, stored in the groups tables, reach the screen's
// view model; the discussions list leads with its all-groups row.
@RunWith(AndroidJUnit4::class)
class GroupListViewModelTest {

    @Before
    fun startServer() {
        // The url that start returns becomes ApiHost.url, so the network calls the graph makes go
        // to this server.
        ApiHost.url = StandInServer.start(0)
        // The screen's analytics sender queues its events in WorkManager.
        WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext())
    }

    @After
    fun stopServer() = StandInServer.stop()

    @Test
    fun discussionGroupsComeFromTheServerAfterTheAllGroupsRow() {
        val viewModel = AppGraph.get(ViewModelProvider.Factory::class.java).create(GroupListViewModel::class.java)
        val states = mutableListOf<ViewState>()
        viewModel.viewState.observeForever { states += it }

        viewModel.showGroups(GroupSection.DISCUSSIONS)
        // Allows up to 100 rounds of 50 ms each, about five seconds. Each round idles the main
        // looper so that values posted from background work reach the observer. Once Content
        // arrives, the remaining rounds do nothing.
        repeat(100) {
            if (states.last() !is ViewState.Content) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }

        val rows = (states.last() as ViewState.Content).items
        // The first row is the all-groups placeholder, and the server's groups follow after it in
        // the order shown.
        assertEquals(GroupDisplayModel.placeholder, rows.first())
        assertEquals(listOf("Electronics", "Travel"), rows.drop(1).map { (it.name as StringLiteral).value })
    }
}
