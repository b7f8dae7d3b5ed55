package app.sync.task

import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.network.ApiHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.StandInServer
import java.util.concurrent.Executors

// The newsletter sign-up as its screen runs it: the task's chain runs NewsletterSubscribeSync over the app's signed
// REST client against the stand-in server, and reports the Syncable's result code in the task's bundle.
@RunWith(AndroidJUnit4::class)
class EmailAddressTaskTest {
    @Before
    fun startServer() {
        ApiHost.url = StandInServer.start(0)
    }

    @After
    fun stopServer() = StandInServer.stop()

    private fun subscribe(email: String): Bundle {
        val arguments = Bundle().apply { putString("arg:email_address", email) }
        val task = EmailAddressTask(ApplicationProvider.getApplicationContext(), arguments)
        // Off the main thread, as the loader's background load runs it.
        return Executors.newSingleThreadExecutor().submit<Any> { task.load(arguments) }.get() as Bundle
    }

    @Test
    fun subscribedAddressReachesTheServer() {
        assertEquals(1, subscribe("reader@mail.test").getInt("arg:status"))
        assertEquals(listOf("reader@mail.test"), StandInServer.store().newsletter)
    }

    @Test
    fun refusedAddressComesBackAsTheEmailValidationError() {
        assertEquals(40966, subscribe("not-an-address").getInt("arg:status"))
        assertTrue(StandInServer.store().newsletter.isEmpty())
    }
}
