/*
 * Implements LorlazaDao over the thread_gaps table, where each row pairs a list id and a search
 * query with a thread id and an order value. Fixed deletes are prepared once in the constructor
 * and reused through acquire and release. Deletes by a list of thread ids are compiled on each
 * call. Several deletes pick rows by substrings of the list id: they remove ids containing a given
 * thread type marker unless the id also contains userId, merchantId or eventId. Every write runs
 * in its own transaction ended in a finally block.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.helpers.CommonHelpers;
import app.criteria.model.LorlazaRecord;

import java.util.List;

public final class ThreadGapDao implements LorlazaDao {
  public final RoomDatabase __db;
  /**
   * Writes LorlazaRecord rows; INSERT OR REPLACE overwrites a row that conflicts on a key.
   */
  public final EntityInsertionAdapter<LorlazaRecord> __insertionAdapterOfLorlazaRecord;
  /**
   * Used by deleteListGapsBefore, which trims gaps against the first thread_lists entry of the
   * same list and query.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteListGapsBefore;
  /**
   * Used by deleteAll; it matches list ids containing threadTypeId0, threadTypeId1 or
   * threadTypeId2.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByThreadTypeIds012;

  /**
   * Used by reset; it matches list ids containing threadTypeId3.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByThreadTypeId3;

  /**
   * Used by flush; it matches list ids containing threadTypeId4.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByThreadTypeId4;

  /**
   * Used by deleteById; it removes every gap of one thread, whatever its list.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByThread;

  /**
   * Its SQL reads as (order <= first AND order >= second) OR thread id = third, because AND binds
   * tighter than OR. Example: with bounds 50 and 20 and thread 7, rows with orders 20 through 50
   * are deleted, plus thread 7's row, within the given list and query.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByThreadIdRange;

  /**
   * Deletes gaps whose query equals the literal NO_SEARCH_QUERY, unless the list id contains
   * hottest, groupId, userId, merchantId or eventId.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteDealbotsByQueryNo;

  public ThreadGapDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLorlazaRecord = new EntityInsertionAdapter<LorlazaRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `thread_gaps` (`thread_gaps_list_id`,`thread_gaps_thread_id`,`thread_gaps_order`,`thread_gaps_query`) VALUES (?,?,?,?)";
      }

      // Binds in column order: list id, thread id, order, query. The two strings become NULL when
      // absent.
      @Override
      public void bind(SupportSQLiteStatement stmt, LorlazaRecord value) {
        if (value.listId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.listId);
        }
        stmt.bindLong(2, value.threadId);
        stmt.bindLong(3, value.order);
        if (value.query == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.query);
        }
      }
    };
    this.__preparedStmtOfDeleteListGapsBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery yields the smallest thread_lists order for the same list and query. If
        // there is no such row it yields NULL, the `<=` test fails for every row, and nothing is
        // deleted.
        final String _query = "DELETE FROM thread_gaps WHERE thread_gaps_list_id = ? AND thread_gaps_query = ? AND thread_gaps_order <= ( SELECT thread_lists_order FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_query = ? ORDER BY thread_lists_order ASC LIMIT 1)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByThreadTypeIds012 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE with % on both sides matches the marker anywhere in the list id, and SQLite's LIKE
        // ignores ASCII case by default. A list id containing both a type marker and an excluded
        // word survives.
        final String _query = "DELETE FROM thread_gaps WHERE (thread_gaps_list_id LIKE \"%threadTypeId0%\" OR thread_gaps_list_id LIKE \"%threadTypeId1%\" OR thread_gaps_list_id LIKE \"%threadTypeId2%\") AND thread_gaps_list_id NOT LIKE \"%userId%\" AND thread_gaps_list_id NOT LIKE \"%merchantId%\" AND thread_gaps_list_id NOT LIKE \"%eventId%\"";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByThreadTypeId3 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM thread_gaps WHERE thread_gaps_list_id LIKE \"%threadTypeId3%\" AND thread_gaps_list_id NOT LIKE \"%userId%\" AND thread_gaps_list_id NOT LIKE \"%merchantId%\" AND thread_gaps_list_id NOT LIKE \"%eventId%\"";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByThreadTypeId4 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM thread_gaps WHERE thread_gaps_list_id LIKE \"%threadTypeId4%\" AND thread_gaps_list_id NOT LIKE \"%userId%\" AND thread_gaps_list_id NOT LIKE \"%merchantId%\" AND thread_gaps_list_id NOT LIKE \"%eventId%\"";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByThread = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM thread_gaps WHERE thread_gaps_thread_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByThreadIdRange = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM thread_gaps WHERE thread_gaps_list_id = ? AND thread_gaps_query = ?  AND (thread_gaps_order <= ? AND thread_gaps_order >= ? OR thread_gaps_thread_id = ?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDealbotsByQueryNo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM thread_gaps WHERE thread_gaps_query == \"NO_SEARCH_QUERY\" AND thread_gaps_list_id NOT LIKE \"%hottest%\" AND thread_gaps_list_id NOT LIKE \"%groupId%\" AND thread_gaps_list_id NOT LIKE \"%userId%\" AND thread_gaps_list_id NOT LIKE \"%merchantId%\" AND thread_gaps_list_id NOT LIKE \"%eventId%\"";
        return _query;
      }
    };
  }

  @Override
  public int deleteListGapsBefore(final String listId, final String query) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteListGapsBefore.acquire();
    int _argIndex = 1;
    // Four slots are filled: list id and query for the outer delete, then the same pair again for
    // the subquery. A null binds NULL, which matches nothing under `=`.
    if (listId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, listId);
    }
    _argIndex = 2;
    if (query == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, query);
    }
    _argIndex = 3;
    if (listId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, listId);
    }
    _argIndex = 4;
    if (query == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, query);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteListGapsBefore.release(_stmt);
    }
  }

  /**
   * Removes only the rows matched by the type 0 to 2 statement; gaps with other list ids stay.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByThreadTypeIds012.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByThreadTypeIds012.release(_stmt);
    }
  }

  /**
   * Removes only the rows whose list id contains threadTypeId4, subject to the same exclusions.
   */
  @Override
  public void flush() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByThreadTypeId4.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByThreadTypeId4.release(_stmt);
    }
  }

  /**
   * Deletes by thread id alone, so that thread's gaps go from every list and query.
   */
  @Override
  public void deleteById(final long threadId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByThread.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, threadId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByThread.release(_stmt);
    }
  }

  @Override
  public void deleteByIds(final List<Long> threadIds) {
    final StringBuilder _stringBuilder = CommonHelpers.callAndStartBuilder(__db, "DELETE FROM thread_gaps WHERE thread_gaps_thread_id IN (");
    final String _sql = CommonHelpers.appendListSize(threadIds, _stringBuilder, ")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : threadIds) {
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

  /**
   * Removes only the rows whose list id contains threadTypeId3, subject to the same exclusions.
   */
  @Override
  public void reset() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByThreadTypeId3.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByThreadTypeId3.release(_stmt);
    }
  }

  @Override
  public LorlazaRecord[] getAll() {
    final String _sql = "SELECT DISTINCT `thread_gaps`.`thread_gaps_list_id` AS `thread_gaps_list_id`, `thread_gaps`.`thread_gaps_thread_id` AS `thread_gaps_thread_id`, `thread_gaps`.`thread_gaps_order` AS `thread_gaps_order`, `thread_gaps`.`thread_gaps_query` AS `thread_gaps_query` FROM thread_gaps ORDER BY thread_gaps_list_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_gaps_list_id");
      final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_gaps_thread_id");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_gaps_order");
      final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_gaps_query");
      // The array is sized from the cursor count, so each row fills exactly one slot.
      final LorlazaRecord[] _result = new LorlazaRecord[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final LorlazaRecord _item;
        _item = new LorlazaRecord();
        if (_cursor.isNull(_cursorIndexOfListId)) {
          _item.listId = null;
        } else {
          _item.listId = _cursor.getString(_cursorIndexOfListId);
        }
        // Thread id and order are read as plain longs, while the two string columns keep NULL as
        // null.
        _item.threadId = _cursor.getLong(_cursorIndexOfThreadId);
        _item.order = _cursor.getLong(_cursorIndexOfOrder);
        if (_cursor.isNull(_cursorIndexOfQuery)) {
          _item.query = null;
        } else {
          _item.query = _cursor.getString(_cursorIndexOfQuery);
        }
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
