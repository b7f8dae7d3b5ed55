/*
 * Two helper checks under Robolectric. In the first, CommentLikeDelegate's like map is written to
 * a Parcel and read back through its CREATOR. In the second, AppHelpers.logErrorWithThrowable
 * hands exactly one entry to the sinks of the LogDispatcher.
 */
package app.ixdetix

import android.os.Parcel
import android.util.Log
import app.logging.LogDispatcher
import app.logging.LogSink
import com.pelnono.apps.android.app.fragment.delegate.CommentLikeDelegate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppHelpersTest {

    @After
    fun removeSinks() {
        // sinkArray is shared static state. Emptying it after each test keeps the capturing sink
        // from receiving logs written by later tests.
        LogDispatcher.sinkArray = emptyArray()
    }

    @Test
    fun commentLikesSurviveTheParcelRoundTrip() {
        val delegate = CommentLikeDelegate()
        // One positive and one negative value check that each value comes back with its sign and
        // under its own key.
        delegate.likeIds.put(42L, 1)
        delegate.likeIds.put(7L, -1)

        val parcel = Parcel.obtain()
        delegate.writeToParcel(parcel, 0)
        // Writing leaves the position at the end of the data, so reading has to start again from
        // 0.
        parcel.setDataPosition(0)
        val restored = CommentLikeDelegate.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        assertEquals(2, restored.likeIds.size())
        assertEquals(1, restored.likeIds.get(42L))
        assertEquals(-1, restored.likeIds.get(7L))
    }

    @Test
    fun errorWithThrowableReachesTheSinksAtErrorPriority() {
        val written = mutableListOf<Array<Any?>>()
        LogDispatcher.sinkArray = arrayOf(object : LogSink() {
            override fun write(priority: Int, tag: String?, t: Throwable?, message: String) {
                written.add(arrayOf(priority, tag, t, message))
            }
        })
        val failure = IllegalStateException("observer failed")

        AppHelpers.logErrorWithThrowable(LogDispatcher.instance, "SingleLiveEvent", failure)

        // single() fails if the call wrote more or fewer than one entry. The message only needs to
        // contain the exception's text.
        val entry = written.single()
        assertEquals(Log.ERROR, entry[0])
        assertEquals("SingleLiveEvent", entry[1])
        assertSame(failure, entry[2])
        assertTrue((entry[3] as String).contains("observer failed"))
    }
}
