package app.sync.action

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.network.ApiHost
import com.pelnono.apps.android.app.PepperApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.StandInServer
import java.util.concurrent.Executors

// A merchant's page data: the Syncable fetches the merchant with its statistics from the stand-in server and the
// parsed merchant and its counters reach the merchants and merchant_statistics tables through FeedDataSync.
@RunWith(AndroidJUnit4::class)
class MerchantSyncableTest {
    @Before
    fun startServer() {
        ApiHost.url = StandInServer.start(0)
    }

    @After
    fun stopServer() = StandInServer.stop()

    private fun query(sql: String) = PepperApplication.sharedDatabase.openHelper.readableDatabase.query(sql)
        .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

    @Test
    fun merchantAndItsStatisticsAreStored() {
        val sync = MerchantSyncable(ApplicationProvider.getApplicationContext(), 100L)
        assertEquals(1, Executors.newSingleThreadExecutor().submit<Int> { sync.run() }.get())
        assertEquals(listOf("Gadget Barn"), query("SELECT merchants_name FROM merchants WHERE merchants_id = 100"))
        assertEquals(1, query("SELECT merchant_statistics_active_thread_count FROM merchant_statistics WHERE merchant_statistics_merchant_id = 100").size)
    }
}
