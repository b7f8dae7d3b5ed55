/*
 * Checks that BufferDeleteTask deletes only the messages of the buffer named in its arguments.
 * Three rows go straight into the app's shared database, two in buffer 7 and one in buffer -1.
 * After the task delivers status 1, only row 3 is left.
 */
package f.a.g.a.h.a.groups

import app.start.Screens.awaitUntil
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelnono.apps.android.app.PepperApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class BufferDeleteTaskTest {

    @Test
    fun startedTaskDeletesTheMessagesOfItsBufferOnly() {
        val db = PepperApplication.sharedDatabase.openHelper.writableDatabase
        listOf(1L to 7L, 2L to 7L, 3L to -1L).forEach { (id, buffer) ->
            val row = ContentValues()
            // In table_info, column 3 is the notnull flag and column 1 the column name. So every
            // NOT NULL column gets 0 and the insert cannot fail for a missing value; the next two
            // puts then replace id and buffer.
            db.query("PRAGMA table_info(`messages`)").use { c -> while (c.moveToNext()) if (c.getInt(3) == 1) row.put(c.getString(1), 0) }
            row.put("messages_id", id)
            row.put("messages_buffer_id", buffer)
            db.insert("messages", SQLiteDatabase.CONFLICT_ABORT, row)
        }
        val task = BufferDeleteTask(ApplicationProvider.getApplicationContext(), Bundle().apply { putLong("arg:buffer_id", 7) })
        var delivered: Bundle? = null
        // The listener keeps the delivered Bundle, and awaitUntil polls until it is set.
        task.registerListener(1) { _, data -> delivered = data as Bundle }

        task.startLoading()
        awaitUntil { delivered != null }

        assertEquals(1, delivered!!.getInt("arg:status"))
        db.query("SELECT messages_id FROM messages").use { c ->
            assertEquals(listOf(3L), generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList())
        }
    }
}
