/*
 * Reads and writes the conversation_lists table, where each row links a conversation id to a list
 * id with flags and an order value. Deletes with fixed SQL are prepared once in the constructor as
 * shared statements and reused on each call through acquire and release. Deletes whose IN list
 * depends on the input size are compiled fresh on every call. Every write runs in its own
 * transaction ended in a finally block, so an exception skips setTransactionSuccessful and the
 * change is rolled back.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.helpers.CommonHelpers;
import app.criteria.model.ConversationList;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ConversationListDao2 implements ConversationListDao {
  /**
   * Database that every statement here compiles against and every transaction runs on.
   */
  public final RoomDatabase __db;
  public final EntityInsertionAdapter<ConversationList> __insertionAdapterOfConversationList;
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  public final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;
  public final SharedSQLiteStatement __preparedStmtOfDeleteByConversation;

  public ConversationListDao2(RoomDatabase __db) {
    this.__db = __db;
    // Binds fields in the column order of the INSERT: conversation id, list id (NULL when absent),
    // flags, then order. INSERT OR REPLACE replaces a row that conflicts on a key instead of
    // failing.
    this.__insertionAdapterOfConversationList = new EntityInsertionAdapter<ConversationList>(__db) {
      @Override
      public String createQuery() {
        final String _query = "INSERT OR REPLACE INTO `conversation_lists` (`conversation_lists_conversation_id`,`conversation_lists_list_id`,`conversation_lists_flags`,`conversation_lists_order`) VALUES (?,?,?,?)";
        return _query;
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConversationList value) {
        stmt.bindLong(1, value.conversationId);
        if (value.listId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.listId);
        }
        stmt.bindLong(3, value.flags);
        stmt.bindLong(4, value.order);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM conversation_lists";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByConversation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM conversation_lists WHERE conversation_lists_conversation_id = ?";
        return _query;
      }
    };
    new AtomicBoolean(false);
    // Shared statement behind updateList; it trims a list down to its newest rows.
    this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes rows of one list whose order is below the given value, but spares any
        // conversation that is among the list's `limit` highest orders. The list id appears twice,
        // once in the outer query and once in the subquery.
        final String _query = "DELETE FROM conversation_lists WHERE conversation_lists_list_id = ? AND conversation_lists_order < ? AND conversation_lists_conversation_id NOT IN ( SELECT conversation_lists_conversation_id FROM conversation_lists WHERE conversation_lists_list_id = ? ORDER BY conversation_lists_order DESC LIMIT ?)";
        return _query;
      }
    };
  }

  @Override
  public void insertConversationLists(final Collection<ConversationList> records) {
    // Room check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole collection is written in one transaction, so a failure part way through commits
      // none of the rows.
      __insertionAdapterOfConversationList.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByConversationId(final long conversationId) {
    __db.assertNotSuspendingTransaction();
    // The shared compiled statement is borrowed here and handed back in the finally block, so
    // later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByConversation.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, conversationId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByConversation.release(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Number of rows removed, which is the count the caller receives.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int updateList(final String listId, final long timestamp, final int limit) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderThan.acquire();
    int _argIndex = 1;
    // The list id fills slots 1 and 3. When it is null, NULL is bound, and `= NULL` never matches
    // in SQL, so nothing is deleted.
    if (listId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, listId);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, timestamp);
    _argIndex = 3;
    if (listId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, listId);
    }
    _argIndex = 4;
    // The limit fills the subquery's LIMIT, which sets how many of the newest conversations are
    // kept.
    _stmt.bindLong(_argIndex, limit);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOlderThan.release(_stmt);
    }
  }

  @Override
  public void deleteByConversationIds(final List<String> listIds) {
    final StringBuilder _stringBuilder = CommonHelpers.callAndStartBuilder(__db, "DELETE FROM conversation_lists WHERE conversation_lists_list_id IN(");
    // The binding loop below assumes the helper wrote one placeholder per element of listIds.
    final String _sql = CommonHelpers.appendListSize(listIds, _stringBuilder, ")");
    // Compiled for this call only, since its SQL text changes with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : listIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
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

  @Override
  public void deleteListsForConversation(final String listId, final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM conversation_lists WHERE conversation_lists_conversation_id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND conversation_lists_list_id = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The list id goes after all the id placeholders. For example, ids [5, 9] give "IN (?,?) AND
    // ... = ?", with 5 and 9 bound at slots 1 and 2 and the list id at slot 3.
    _argIndex = 1 + _inputSize;
    if (listId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, listId);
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
  public String[] getListIds() {
    final String _sql = "SELECT DISTINCT conversation_lists_list_id FROM conversation_lists";
    // The query has no parameters, so zero arguments are acquired.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The array is sized from the row count. DISTINCT means each list id appears once, and a
      // NULL list id is kept as a null entry.
      final String[] _result = new String[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen even if reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
