/*
 * Implements CommentDao3 on a Room database, storing Comment objects in the conversations table
 * and their ConversationList memberships in conversation_lists. The constructor builds insert and
 * update adapters that bind entity fields to SQL placeholders by position, plus three reusable
 * delete statements; the later methods draw on these or compile a query on the spot. Each write
 * runs inside a transaction that commits only after setTransactionSuccessful, so a thrown
 * exception rolls back the whole call, including both tables in the paired insert and update
 * methods. Reads run one query and map cursor columns back onto new Comment objects or a long
 * array.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.criteria.model.Comment;
import app.criteria.model.ConversationList;

import java.util.Collection;
import java.util.List;

public final class ConversationDaoImpl implements CommentDao3 {
  /**
   * Database every adapter and statement here is bound to; also used to open and close the
   * transaction around each write.
   */
  public final RoomDatabase __db;

  /**
   * Writes Comment objects into conversations with INSERT OR REPLACE, so a row whose key already
   * exists is replaced instead of raising a conflict.
   */
  public final EntityInsertionAdapter<Comment> __insertionAdapterOfComment;

  /**
   * Same replace-on-conflict insert for conversation_lists rows; only insertWithStatus uses it,
   * always after the matching Comment insert.
   */
  public final EntityInsertionAdapter<ConversationList> __insertionAdapterOfConversationList;

  /**
   * Updates conversations rows matched by conversations_id; UPDATE OR ABORT makes a constraint
   * violation fail the statement.
   */
  public final EntityDeletionOrUpdateAdapter<Comment> __updateAdapterOfComment;

  /**
   * Updates a conversation_lists row matched by the pair of conversation id and list id.
   */
  public final EntityDeletionOrUpdateAdapter<ConversationList> __updateAdapterOfConversationList;

  /**
   * Shared statements are compiled once and reused; each acquire must be followed by release,
   * which the methods below do in their finally blocks.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public final SharedSQLiteStatement __preparedStmtOfDeleteOrphaned;

  public ConversationDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfComment = new EntityInsertionAdapter<Comment>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column order here must match the bind indexes 1 to 9 used in bind below.
        return "INSERT OR REPLACE INTO `conversations` (`conversations_id`,`conversations_can_reply`,`conversations_count`,`conversations_infraction`,`conversations_read`,`conversations_recent_message`,`conversations_sync_date`,`conversations_updated`,`conversations_with`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final Comment entity) {
        statement.bindLong(1, entity.id);
        // Booleans are stored as 1 or 0 because SQLite has no boolean type; getById turns any
        // non-zero value back into true.
        final int _tmp = entity.canReply ? 1 : 0;
        statement.bindLong(2, _tmp);
        statement.bindLong(3, entity.count);
        final int _tmp_1 = entity.infraction ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        final int _tmp_2 = entity.read ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        statement.bindLong(6, entity.recentMessage);
        statement.bindLong(7, entity.syncDate);
        statement.bindLong(8, entity.updated);
        statement.bindLong(9, entity.with);
      }
    };
    this.__insertionAdapterOfConversationList = new EntityInsertionAdapter<ConversationList>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `conversation_lists` (`conversation_lists_conversation_id`,`conversation_lists_list_id`,`conversation_lists_flags`,`conversation_lists_order`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final ConversationList entity) {
        statement.bindLong(1, entity.conversationId);
        // A null listId is bound as SQL NULL instead of being passed to bindString.
        if (entity.listId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.listId);
        }
        statement.bindLong(3, entity.flags);
        statement.bindLong(4, entity.order);
      }
    };
    this.__updateAdapterOfComment = new EntityDeletionOrUpdateAdapter<Comment>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The tenth placeholder is the WHERE key; bind fills it with the same id as the first SET
        // column, so the key stays unchanged and only the other columns change.
        return "UPDATE OR ABORT `conversations` SET `conversations_id` = ?,`conversations_can_reply` = ?,`conversations_count` = ?,`conversations_infraction` = ?,`conversations_read` = ?,`conversations_recent_message` = ?,`conversations_sync_date` = ?,`conversations_updated` = ?,`conversations_with` = ? WHERE `conversations_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final Comment entity) {
        statement.bindLong(1, entity.id);
        final int _tmp = entity.canReply ? 1 : 0;
        statement.bindLong(2, _tmp);
        statement.bindLong(3, entity.count);
        final int _tmp_1 = entity.infraction ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        final int _tmp_2 = entity.read ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        statement.bindLong(6, entity.recentMessage);
        statement.bindLong(7, entity.syncDate);
        statement.bindLong(8, entity.updated);
        statement.bindLong(9, entity.with);
        statement.bindLong(10, entity.id);
      }
    };
    this.__updateAdapterOfConversationList = new EntityDeletionOrUpdateAdapter<ConversationList>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `conversation_lists` SET `conversation_lists_conversation_id` = ?,`conversation_lists_list_id` = ?,`conversation_lists_flags` = ?,`conversation_lists_order` = ? WHERE `conversation_lists_conversation_id` = ? AND `conversation_lists_list_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final ConversationList entity) {
        statement.bindLong(1, entity.conversationId);
        if (entity.listId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.listId);
        }
        statement.bindLong(3, entity.flags);
        statement.bindLong(4, entity.order);
        statement.bindLong(5, entity.conversationId);
        // When listId is null the WHERE comparison with NULL is never true, so no row is updated.
        if (entity.listId == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.listId);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM conversations";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM conversations WHERE conversations_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrphaned = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The LEFT JOIN keeps every conversation and leaves the list columns NULL when no list row
        // matches, so the IS NULL filter selects conversations in no list. Example: conversations
        // 1 and 2 with a list row only for 1 selects and deletes 2.
        final String _query = "DELETE FROM conversations WHERE conversations_id IN ( SELECT conversations_id FROM conversations LEFT JOIN conversation_lists ON (conversation_lists_conversation_id = conversations_id) WHERE conversation_lists_conversation_id IS NULL)";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final Collection<Comment> values) {
    // Fails fast if this blocking call is made inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole collection, so either every Comment is written or, on an
    // exception, none are.
    __db.beginTransaction();
    try {
      __insertionAdapterOfComment.insert(values);
      // Marks the transaction for commit; without this call endTransaction in finally rolls
      // everything back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertWithStatus(final Comment conversation,
      final ConversationList status) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The conversation row is written before its list row; both share the transaction, so a
      // failure in the second insert also undoes the first.
      __insertionAdapterOfComment.insert(conversation);
      __insertionAdapterOfConversationList.insert(status);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStatus(final Comment conversation,
      final ConversationList conversationList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the affected row count, which is dropped here; an entity whose key matches
      // no row updates nothing and raises no error.
      __updateAdapterOfComment.handle(conversation);
      __updateAdapterOfConversationList.handle(conversationList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final Collection<Comment> values) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every Comment is updated in the same transaction; entities with no matching row are
      // skipped without error.
      __updateAdapterOfComment.handleMultiple(values);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every conversation and returns the number of removed rows.
  @Override
  public int countAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, which becomes the method's result.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteByIds(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    // The IN list gets one placeholder per id, so the SQL text depends on the list size and is
    // compiled fresh on each call instead of being shared. Example: three ids give IN (?,?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM conversations WHERE conversations_id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null id is bound as NULL; IN never matches NULL, so that entry deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes conversations that belong to no list and returns the number of removed rows.
  @Override
  public int count() {
    __db.assertNotSuspendingTransaction();
    // Same acquire-then-release pairing as countAll, with release in finally after the transaction
    // ends.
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
  public Comment getById(final long id) {
    final String _sql = "SELECT * FROM conversations WHERE conversations_id = ?";
    // Borrows a pooled query with one argument slot; release in finally hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal; false means the cursor is used as returned, not
    // copied.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name before the cursor moves, so a result missing any of
      // these columns throws even when no row matches.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversations_id");
      final int _cursorIndexOfCanReply = CursorUtil.getColumnIndexOrThrow(_cursor, "conversations_can_reply");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "conversations_count");
      final int _cursorIndexOfInfraction = CursorUtil.getColumnIndexOrThrow(_cursor, "conversations_infraction");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "conversations_read");
      final int _cursorIndexOfRecentMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "conversations_recent_message");
      final int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "conversations_sync_date");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "conversations_updated");
      final int _cursorIndexOfWith = CursorUtil.getColumnIndexOrThrow(_cursor, "conversations_with");
      final Comment _result;
      // Only the first row is read.
      if (_cursor.moveToFirst()) {
        _result = new Comment();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCanReply);
        // Any non-zero stored value reads as true, 0 as false.
        _result.canReply = _tmp != 0;
        _result.count = _cursor.getInt(_cursorIndexOfCount);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfInfraction);
        _result.infraction = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfRead);
        _result.read = _tmp_2 != 0;
        _result.recentMessage = _cursor.getLong(_cursorIndexOfRecentMessage);
        _result.syncDate = _cursor.getLong(_cursorIndexOfSyncDate);
        _result.updated = _cursor.getLong(_cursorIndexOfUpdated);
        _result.with = _cursor.getLong(_cursorIndexOfWith);
      } else {
        // No matching row gives null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long[] getIds() {
    // Ids come back in ascending order.
    final String _sql = "SELECT conversations_id FROM conversations ORDER BY conversations_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The array is sized from the cursor's row count up front, and each row fills the next slot.
      // Example: 3 rows give a length-3 array filled at indexes 0, 1 and 2.
      final long[] _result = new long[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        // Index 0 is the only selected column, conversations_id.
        _result[_index] = _cursor.getLong(0);
        _index++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
