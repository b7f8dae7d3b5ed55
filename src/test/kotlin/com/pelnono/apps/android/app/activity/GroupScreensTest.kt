package com.pelnono.apps.android.app.activity

import app.start.Screens.tap
import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.groups.list.SelectableGroupListBottomSheetDialogFragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.network.ApiHost
import app.start.Screens
import com.tippingcanoe.mydealz.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

// Groups, at the launch command's size with the rows read as the screen lays them out: find groups lists the server's
// groups with their thread counts, several on one screen; a group opens its deals; a group's discussions page shows its
// discussions; the discussions' group filter sheet picks a group, whose threads the list
// shows at once;
// the group search that find groups opens hands its query to the results.
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class GroupScreensTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun startServer() {
        ApiHost.url = StandInServer.start(0)
    }

    @After
    fun stopServer() = StandInServer.stop()

    @Test
    fun findGroupsListsTheGroupsOnOneScreenAndOneOpensItsDeals() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        FindGroupsActivity.start(host)
        val find = Screens.launch(FindGroupsActivity::class.java, shadowOf(host).nextStartedActivity)
        Screens.awaitText(find, "2 deals")
        val list = find.findViewById<RecyclerView>(R.id.recycler_view)
        val name = { row: android.view.View -> row.findViewById<TextView>(R.id.item_group_name).text.toString() }
        assertEquals(listOf("Electronics: 2 deals", "Groceries: 2 deals", "Travel: 2 deals"),
            Screens.scan(list) { row -> name(row) + ": " + row.findViewById<TextView>(R.id.item_group_thread_count).text })
        val electronics = Screens.scrollTo(list) { row -> row.takeIf { name(row) == "Electronics" } }!!
        // Several groups on one screen: at the list's top, the three rows lie inside it at once.
        assertEquals(3, (0 until list.childCount).count { list.getChildAt(it).let { row -> row.top >= 0 && row.bottom <= list.height } })
        tap(electronics)

        val opened = shadowOf(find).nextStartedActivity
        assertEquals(GroupDealsActivity::class.java.name, opened.component?.className)
        val group = Screens.launch(GroupDealsActivity::class.java, opened)
        Screens.awaitText(group, "4K monitor 27 inch 199")
    }

    @Test
    fun aGroupsDiscussionsPageShowsItsDiscussions() {
        val group = Screens.launch(GroupDiscussionsActivity::class.java, GroupDiscussionsActivity.newIntent(context, 12L, 0, true))
        Screens.awaitText(group, "Which travel adapter do you use?")
    }

    @Test
    fun theDiscussionsGroupFilterSheetPicksAGroup() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        DiscussionThreadsActivity.start(host, -1L, null)
        val discussions = Screens.launch(DiscussionThreadsActivity::class.java, shadowOf(host).nextStartedActivity)
        Screens.awaitText(discussions, "Which travel adapter do you use?")
        // The discussion, retitled since the list loaded: only a request for the group picked brings the new title.
        StandInServer.store().threads.first { it["thread_id"] == 1005L }["title"] = "Which travel adapter for Japan?"
        shadowOf(discussions).clickMenuItem(R.id.menu_filter)
        var sheet: DialogFragment? = null
        Screens.awaitUntil { sheet = discussions.supportFragmentManager.findFragmentByTag("SelectableGroupListBottomSheetDialogFragment") as DialogFragment?; sheet?.dialog != null }
        val rows = (sheet as SelectableGroupListBottomSheetDialogFragment).recyclerView
        Screens.awaitText(sheet!!.dialog!!.window!!, "Electronics")
        tap(Screens.scrollTo(rows) { row -> row.takeIf { row.findViewById<TextView>(R.id.item_group_name).text == "Travel" } }!!)
        Screens.awaitUntil { discussions.title?.toString() == "Travel" }
        assertEquals(12L, discussions.groupId)
        Screens.awaitText(discussions, "Which travel adapter for Japan?")
    }

    @Test
    fun theGroupSearchFromFindGroupsShowsItsResults() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        FindGroupsActivity.start(host)
        val find = Screens.launch(FindGroupsActivity::class.java, shadowOf(host).nextStartedActivity)
        shadowOf(find).clickMenuItem(R.id.menu_search)
        val search = Screens.launch(GroupsSearchActivity::class.java, shadowOf(find).nextStartedActivity)
        search.searchView.setQuery("monitor", true)
        assertTrue(search.isFinishing)
        val results = Screens.launch(GroupsSearchResultsActivity::class.java, shadowOf(search).nextStartedActivity)
        Screens.awaitText(results, "4K monitor 27 inch 199")
    }
}
