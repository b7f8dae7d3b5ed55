/*
 * Stores a conversation with its inbox list row and one message, then reads the conversation back.
 * It then changes the message's send state and checks the raw columns.
 */
package app.database.dao

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.criteria.model.Comment
import app.criteria.model.ConversationList
import app.criteria.model.Message2
import com.pelnono.database.PepperDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The inbox: a conversation stored with its list row, and a sent message whose send state changes. */
@RunWith(AndroidJUnit4::class)
class ConversationDaoTest {
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), PepperDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun aConversationAndItsMessageAreStoredAndTheSendStateUpdated() {
        // recentMessage 900 is the id of the message inserted below, and conversationId 5 ties
        // that message to this conversation.
        val conversation = Comment().apply { id = 5; with = 42; count = 1; canReply = true; recentMessage = 900 }
        db.conversationDao().insertWithStatus(conversation, ConversationList().apply { conversationId = 5; listId = "inbox"; order = 0 })
        db.messageDao().insert(Message2().apply { id = 900; bufferId = 77; conversationId = 5; sender = 1; recipient = 42; flag = 1 })

        val read = db.conversationDao().getById(5)
        assertEquals(42L, read.with)
        assertTrue(read.canReply)
        assertEquals(listOf(5L), db.conversationDao().getIds().toList())

        // updateStatus finds the message by bufferId 77, not by its id 900, and sets flag 2 and
        // the error text.
        db.messageDao().updateStatus(77, 2, "timeout")
        // Read by plain SQL, since the check is on the stored columns themselves.
        db.query("SELECT messages_flag, messages_error FROM messages WHERE messages_id = 900", null).use {
            it.moveToFirst(); assertEquals(2, it.getInt(0)); assertEquals("timeout", it.getString(1))
        }
    }
}
