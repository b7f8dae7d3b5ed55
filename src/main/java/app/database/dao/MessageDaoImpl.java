/*
 * Reads and writes the messages table for HistoryDao. The constructor builds an insert-or-replace
 * adapter for Message2 and six shared statements. Each write method binds its arguments, runs in
 * its own transaction and returns its shared statement in a finally block. Messages are upserted
 * singly or in batches and deleted in several ways: by buffer id, by one or several conversation
 * ids, all at once, when their conversation row is missing, or when older than a cutoff outside a
 * kept window. Their flag and error can be updated by buffer id. findById, the only read, returns
 * a raw Cursor over messages joined with rich_content.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.criteria.model.Message2;
import app.helpers.CommonHelpers;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MessageDaoImpl implements HistoryDao {
   public final RoomDatabase __db;

   public final EntityInsertionAdapter<Message2> __insertionAdapterOfMessage2;

   public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

   public final SharedSQLiteStatement __preparedStmtOfDeleteByBufferId;

   public final SharedSQLiteStatement __preparedStmtOfDeleteByConversationId;

   public final SharedSQLiteStatement __preparedStmtOfDeleteOldMessages;

   public final SharedSQLiteStatement __preparedStmtOfDeleteOrphaned;

   public final SharedSQLiteStatement __preparedStmtOfUpdateFlagAndError;

   public MessageDaoImpl(final RoomDatabase __db) {
      this.__db = __db;
      // Fills the fourteen placeholders in column order; booleans become 1 or 0 and a null
      // conversation name becomes NULL.
      this.__insertionAdapterOfMessage2 = new EntityInsertionAdapter<Message2>(__db) {
         @Override
         protected String createQuery() {
            return "INSERT OR REPLACE INTO `messages` (`messages_id`,`messages_buffer_id`,`messages_conversation_id`,`messages_can_reply`,`messages_conversation_name`,`messages_error`,`messages_flag`,`messages_infraction`,`messages_read`,`messages_recipient`,`messages_sender`,`messages_sender_connected_user`,`messages_sent`,`messages_sync_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         protected void bind(final SupportSQLiteStatement statement, final Message2 value) {
            statement.bindLong(1, value.id);
            statement.bindLong(2, value.bufferId);
            statement.bindLong(3, value.conversationId);
            final int _tmp;
            _tmp = value.canReply ? 1 : 0;
            statement.bindLong(4, _tmp);
            if (value.conversationName == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value.conversationName);
            }
            // the error column is always stored as null
            statement.bindNull(6);
            statement.bindLong(7, value.flag);
            final int _tmp_1;
            _tmp_1 = value.infraction ? 1 : 0;
            statement.bindLong(8, _tmp_1);
            final int _tmp_2;
            _tmp_2 = value.read ? 1 : 0;
            statement.bindLong(9, _tmp_2);
            statement.bindLong(10, value.recipient);
            statement.bindLong(11, value.sender);
            final int _tmp_3;
            _tmp_3 = value.senderConnectedUser ? 1 : 0;
            statement.bindLong(12, _tmp_3);
            statement.bindLong(13, value.sent);
            statement.bindLong(14, value.syncDate);
          }
      };
      new AtomicBoolean(false);
      // With no WHERE clause, this empties the messages table.
      this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
        @Override
        public String createQuery() {
            final String _query = "DELETE FROM messages";
            return _query;
        }
      };
      this.__preparedStmtOfDeleteByBufferId = new SharedSQLiteStatement(__db) {
        @Override
        public String createQuery() {
            final String _query = "DELETE FROM messages WHERE messages_buffer_id = ?";
            return _query;
        }
      };
      this.__preparedStmtOfDeleteByConversationId = new SharedSQLiteStatement(__db) {
        @Override
        public String createQuery() {
            final String _query = "DELETE FROM messages WHERE messages_conversation_id = ?";
            return _query;
        }
      };
      // Arguments in order are the sent cutoff, the conversation id twice, and how many of the
      // newest messages to keep. Only rows with buffer id -1 form the kept set, while the outer
      // delete reaches any message of that conversation sent before the cutoff.
      this.__preparedStmtOfDeleteOldMessages = new SharedSQLiteStatement(__db) {
        @Override
        public String createQuery() {
            final String _query = "DELETE FROM messages WHERE messages_sent < ? AND messages_conversation_id = ? AND messages_id NOT IN ( SELECT messages_id FROM messages WHERE messages_conversation_id = ? AND messages_buffer_id  = -1 ORDER BY messages_sent DESC LIMIT ?)";
            return _query;
        }
      };
      // A message counts as orphaned when the LEFT JOIN finds no conversations row for its
      // conversation id, which leaves conversations_id NULL.
      this.__preparedStmtOfDeleteOrphaned = new SharedSQLiteStatement(__db) {
        @Override
        public String createQuery() {
            final String _query = "DELETE FROM messages WHERE messages_id IN ( SELECT messages_id FROM messages LEFT JOIN conversations ON (conversations_id = messages_conversation_id) WHERE conversations_id IS NULL)";
            return _query;
        }
      };
      // Sets flag and error on every message row whose buffer id matches.
      this.__preparedStmtOfUpdateFlagAndError = new SharedSQLiteStatement(__db) {
        @Override
        public String createQuery() {
            final String _query = "UPDATE messages SET messages_flag = ?, messages_error = ? WHERE messages_buffer_id = ?";
            return _query;
        }
      };
   }

   @Override
   public void insertAll(final Collection<Message2> messages) {
      // The batch shares one transaction, so an exception on any message rolls back the whole
      // call.
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         __insertionAdapterOfMessage2.insert(messages);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public void insert(final Message2 message) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         __insertionAdapterOfMessage2.insert(message);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public void deleteByIds(final List<Long> conversationIds) {
      // Matches conversation ids, not message ids. Each list element is bound in order from
      // position 1, and a null element binds NULL, which matches nothing.
      final StringBuilder _stringBuilder = CommonHelpers.callAndStartBuilder(__db, "DELETE FROM messages WHERE messages_conversation_id IN (");
      final String _query = CommonHelpers.appendListSize(conversationIds, _stringBuilder, ")");
      final SupportSQLiteStatement _stmt = __db.compileStatement(_query);
      int _argIndex = 1;
      for (Long _item : conversationIds) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _item);
        }
        _argIndex ++;
      }
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
   }

   @Override
   public void deleteByThreadId(final long conversationId) {
      __db.assertNotSuspendingTransaction();
      // The argument is a conversation id, and every message of that conversation is removed.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByConversationId.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, conversationId);
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteByConversationId.release(_stmt);
      }
   }

   /**
    * Deletes rather than updates and returns the number removed. Example with limit 2: a
    * conversation holds buffer -1 messages sent at 10, 20 and 30, plus a buffer 5 message sent at
    * 5. A cutoff of 25 keeps the two newest buffer -1 rows (30 and 20), so the rows sent at 10 and
    * 5 are deleted and 2 is returned.
    */
   @Override
   public int updateByThreadAndPosition(final long conversationId, final long identifier, final int limit) {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldMessages.acquire();
      int _argIndex = 1;
      // identifier is the sent cutoff at position 1, and conversationId fills both positions 2 and
      // 3.
      _stmt.bindLong(_argIndex, identifier);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, conversationId);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, conversationId);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, limit);
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteOldMessages.release(_stmt);
      }
   }

   @Override
   public void deleteById(final long bufferId) {
      __db.assertNotSuspendingTransaction();
      // The argument is a buffer id, so this removes every message carrying it, not one row by
      // messages_id.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBufferId.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, bufferId);
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteByBufferId.release(_stmt);
      }
   }

   @Override
   public int deleteAll() {
      __db.assertNotSuspendingTransaction();
      // Returns how many messages were deleted, which is 0 for an empty table.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteAll.release(_stmt);
      }
   }

   @Override
   public int count() {
      __db.assertNotSuspendingTransaction();
      // Runs the orphan delete, not a read, and returns how many messages were removed.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrphaned.acquire();
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteOrphaned.release(_stmt);
      }
   }

   @Override
   public void updateStatus(final long bufferId, final int flag, final String error) {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFlagAndError.acquire();
      int _argIndex = 1;
      // Bound in SET order, flag then error, with the buffer id last for the WHERE clause; a null
      // error clears the column to NULL.
      _stmt.bindLong(_argIndex, flag);
      _argIndex = 2;
      if (error == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, error);
      }
      _argIndex = 3;
      _stmt.bindLong(_argIndex, bufferId);
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
        __preparedStmtOfUpdateFlagAndError.release(_stmt);
      }
   }

   @Override
   public Cursor findById(final long identifier) {
      // The INNER JOIN drops messages with no matching rich_content row. A message appears once
      // for each rich_content row that matches it, either by its own id with object type 4 or by
      // its buffer id with any type.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM messages INNER JOIN rich_content ON (rich_content_object_id = messages_id AND rich_content_object_type = 4) OR (rich_content_object_id = messages_buffer_id) WHERE messages_buffer_id = ?", 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, identifier);
      // The open Cursor goes to the caller, who must close it; this read is not wrapped in a
      // transaction.
      return __db.query(_statement, null);
   }
}
