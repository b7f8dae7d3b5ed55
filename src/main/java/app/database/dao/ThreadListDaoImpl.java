/*
 * Stores and prunes SavedThreadUpdate rows in the thread_lists table, where each row holds a list
 * id, thread id, flags, order and query. The constructor builds two insertion adapters that differ
 * only in conflict handling, plus reusable delete statements. Each public method first runs Room's
 * check against blocking calls, then binds its arguments, runs inside a transaction that
 * setTransactionSuccessful commits, and ends that transaction in finally. Shared statements are
 * acquired per call and released after the transaction ends. The IN-list delete builds its SQL on
 * every call, and getAll reads every distinct row into an array.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.criteria.model.SavedThreadUpdate;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ThreadListDaoImpl implements QueryEntryDao {
  /**
   * Every adapter and statement is built on this database, and every method begins and ends its
   * transaction here.
   */
  public final RoomDatabase database;

  /**
   * When a row conflicts with an existing row on a uniqueness constraint, the existing row is
   * replaced. insertOrReplaceAll and insertOrReplace use this adapter.
   */
  public final EntityInsertionAdapter<SavedThreadUpdate> insertOrReplaceAdapter;

  /**
   * Binds the same five columns as the replace adapter, but keeps the existing row on a conflict
   * and skips the new one. insertOrIgnoreAll uses this adapter.
   */
  public final EntityInsertionAdapter<SavedThreadUpdate> insertOrIgnoreAdapter;

  /**
   * Backs deleteAllBefore. It trims older rows of one list and query while keeping the newest
   * ones.
   */
  public final SharedSQLiteStatement deleteBeforeExcludingRecent;

  /**
   * Backs deleteAllAfter. It removes rows of one list and query that lie past an order bound.
   */
  public final SharedSQLiteStatement deleteAfterOrder;

  /**
   * Matches rows whose query is the literal text NO_SEARCH_QUERY and whose list id contains none
   * of the substrings hottest, groupId, userId, merchantId or eventId.
   */
  public final SharedSQLiteStatement deleteNonSearchLists;

  /**
   * Backs deleteAllWithName. It matches on list id alone, across every query.
   */
  public final SharedSQLiteStatement deleteByListId;

  /**
   * Backs deleteByName. It matches only rows with both the same list id and the same query.
   */
  public final SharedSQLiteStatement deleteByListIdAndQuery;

  /**
   * The order bound is inclusive here. For example, a bound of 10 removes orders up to and
   * including 10 for the given list and query.
   */
  public final SharedSQLiteStatement deleteByListQueryUpToOrder;

  /**
   * Both order bounds are exclusive, and the upper bound is bound before the lower. Binding 10 and
   * then 5 removes orders 6 through 9.
   */
  public final SharedSQLiteStatement deleteByListQueryOrderRange;

  /**
   * Backs removeInboxEntries. It removes one thread from one list.
   */
  public final SharedSQLiteStatement deleteByListAndThread;

  /**
   * Backs deleteAllWith. It removes a thread from every list it appears in.
   */
  public final SharedSQLiteStatement deleteByThreadId;

  /**
   * Backs deleteAllSearchLists. It clears lists whose id mentions type 0, 1 or 2, unless the id
   * also names a user, merchant or event.
   */
  public final SharedSQLiteStatement deleteThreadTypeZeroToTwo;

  /**
   * Backs deleteAllSpecialLists, with the same user, merchant and event exclusions as the other
   * type deletes.
   */
  public final SharedSQLiteStatement deleteThreadTypeThree;

  /**
   * Backs deleteAllThreadTypeFourLists, with the same exclusions as the other type deletes.
   */
  public final SharedSQLiteStatement deleteThreadTypeFour;

  public ThreadListDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertOrReplaceAdapter = new EntityInsertionAdapter<SavedThreadUpdate>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `thread_lists` (`thread_lists_list_id`,`thread_lists_thread_id`,`thread_lists_flags`,`thread_lists_order`,`thread_lists_query`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SavedThreadUpdate value) {
        // The bind indexes follow the column order in the INSERT text. List id and query are the
        // only values bound as SQL NULL when they are absent.
        if (value.listId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.listId);
        }
        // Thread id, flags and order are bound directly, with no null branch.
        stmt.bindLong(2, value.threadId);
        stmt.bindLong(3, value.flags);
        stmt.bindLong(4, value.order);
        if (value.query == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.query);
        }
      }
    };
    this.insertOrIgnoreAdapter = new EntityInsertionAdapter<SavedThreadUpdate>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `thread_lists` (`thread_lists_list_id`,`thread_lists_thread_id`,`thread_lists_flags`,`thread_lists_order`,`thread_lists_query`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SavedThreadUpdate value) {
        // Binds in the same way as the replace adapter, so both adapters write identical rows.
        if (value.listId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.listId);
        }
        stmt.bindLong(2, value.threadId);
        stmt.bindLong(3, value.flags);
        stmt.bindLong(4, value.order);
        if (value.query == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.query);
        }
      }
    };
    this.deleteBeforeExcludingRecent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes rows below an order bound unless their thread is among the newest LIMIT rows of
        // the same list and query. For example, with orders 1 to 10, a bound of 6 and a limit of
        // 3, the subquery keeps the threads at orders 10, 9 and 8, and the rows at orders 1 to 5
        // are deleted unless one of them holds one of those threads.
        final String _query = "DELETE FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_order < ? AND thread_lists_query = ? AND thread_lists_thread_id NOT IN( SELECT thread_lists_thread_id FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_query = ? ORDER BY thread_lists_order DESC LIMIT ?)";
        return _query;
      }
    };
    this.deleteAfterOrder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_order > ? AND thread_lists_query = ?";
        return _query;
      }
    };
    this.deleteNonSearchLists = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE with surrounding % matches each excluded word anywhere in the list id.
        final String _query = "DELETE FROM thread_lists WHERE thread_lists_query == \"NO_SEARCH_QUERY\" AND thread_lists_list_id NOT LIKE \"%hottest%\" AND thread_lists_list_id NOT LIKE \"%groupId%\" AND thread_lists_list_id NOT LIKE \"%userId%\" AND thread_lists_list_id NOT LIKE \"%merchantId%\" AND thread_lists_list_id NOT LIKE \"%eventId%\"";
        return _query;
      }
    };
    // The result is not used.
    new AtomicBoolean(false);
    this.deleteByListId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM thread_lists WHERE thread_lists_list_id = ?";
        return _query;
      }
    };
    this.deleteByListIdAndQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_query = ?";
        return _query;
      }
    };
    this.deleteByListQueryUpToOrder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_query = ? AND thread_lists_order <= ?";
        return _query;
      }
    };
    this.deleteByListQueryOrderRange = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_query = ? AND thread_lists_order < ? AND thread_lists_order > ?";
        return _query;
      }
    };
    this.deleteByListAndThread = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_thread_id = ?";
        return _query;
      }
    };
    this.deleteByThreadId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM thread_lists WHERE thread_lists_thread_id = ?";
        return _query;
      }
    };
    this.deleteThreadTypeZeroToTwo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Each LIKE is a substring test, so a list id is matched if the type text appears anywhere
        // in it, not only as the whole id.
        final String _query = "DELETE FROM thread_lists WHERE (thread_lists_list_id LIKE \"%threadTypeId0%\" OR thread_lists_list_id LIKE \"%threadTypeId1%\" OR thread_lists_list_id LIKE \"%threadTypeId2%\") AND thread_lists_list_id NOT LIKE \"%userId%\" AND thread_lists_list_id NOT LIKE \"%merchantId%\" AND thread_lists_list_id NOT LIKE \"%eventId%\"";
        return _query;
      }
    };
    this.deleteThreadTypeThree = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM thread_lists WHERE thread_lists_list_id LIKE \"%threadTypeId3%\" AND thread_lists_list_id NOT LIKE \"%userId%\" AND thread_lists_list_id NOT LIKE \"%merchantId%\" AND thread_lists_list_id NOT LIKE \"%eventId%\"";
        return _query;
      }
    };
    this.deleteThreadTypeFour = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM thread_lists WHERE thread_lists_list_id LIKE \"%threadTypeId4%\" AND thread_lists_list_id NOT LIKE \"%userId%\" AND thread_lists_list_id NOT LIKE \"%merchantId%\" AND thread_lists_list_id NOT LIKE \"%eventId%\"";
        return _query;
      }
    };
  }

  @Override
  public void insertOrReplaceAll(Collection<SavedThreadUpdate> rows) {
    // Room's check is run before any blocking call on the database.
    database.assertNotSuspendingTransaction();
    // All rows in the collection are written in one transaction, so a failure part way leaves none
    // of them committed. endTransaction in finally rolls back when setTransactionSuccessful was
    // not reached.
    database.beginTransaction();
    try {
      insertOrReplaceAdapter.insert(rows);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public SavedThreadUpdate[] getAll() {
    final String _sql = "SELECT DISTINCT `thread_lists`.`thread_lists_list_id` AS `thread_lists_list_id`, `thread_lists`.`thread_lists_thread_id` AS `thread_lists_thread_id`, `thread_lists`.`thread_lists_flags` AS `thread_lists_flags`, `thread_lists`.`thread_lists_order` AS `thread_lists_order`, `thread_lists`.`thread_lists_query` AS `thread_lists_query` FROM thread_lists";
    // The query is taken from Room's pool with zero bind arguments, and release in finally returns
    // it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indexes are looked up once, and a missing column throws before any row is read.
      final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_lists_list_id");
      final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_lists_thread_id");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_lists_flags");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_lists_order");
      final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_lists_query");
      // The array is sized from the cursor count, so each row fills exactly one slot. DISTINCT
      // drops rows that are identical in all five columns.
      final SavedThreadUpdate[] _result = new SavedThreadUpdate[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final SavedThreadUpdate _item;
        _item = new SavedThreadUpdate();
        // List id and query may be NULL in the table, so they are read with a null check. The
        // numeric columns have no such check.
        if (_cursor.isNull(_cursorIndexOfListId)) {
          _item.listId = null;
        } else {
          _item.listId = _cursor.getString(_cursorIndexOfListId);
        }
        _item.threadId = _cursor.getLong(_cursorIndexOfThreadId);
        // Flags are read as an int, although the adapters bind them with bindLong.
        _item.flags = _cursor.getInt(_cursorIndexOfFlags);
        _item.order = _cursor.getLong(_cursorIndexOfOrder);
        if (_cursor.isNull(_cursorIndexOfQuery)) {
          _item.query = null;
        } else {
          _item.query = _cursor.getString(_cursorIndexOfQuery);
        }
        _result[_index] = _item;
        _index++;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAllWith(long threadId) {
    database.assertNotSuspendingTransaction();
    // A statement is borrowed from the shared pool. It is released only after endTransaction, so
    // it is not reused while still in use.
    final SupportSQLiteStatement _stmt = deleteByThreadId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, threadId);
    database.beginTransaction();
    try {
      // The affected-row count is discarded, and the method returns nothing.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByThreadId.release(_stmt);
    }
  }

  @Override
  public void deleteByName(String listId, String query) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByListIdAndQuery.acquire();
    int _argIndex = 1;
    // A null list id or query is bound as NULL. Because = NULL is never true in SQL, a null
    // argument makes the delete match no rows.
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
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByListIdAndQuery.release(_stmt);
    }
  }

  @Override
  public int deleteAllWithName(String listId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByListId.acquire();
    int _argIndex = 1;
    // There is no null branch for listId here, unlike deleteByName, so the caller must supply a
    // value.
    _stmt.bindString(_argIndex, listId);
    database.beginTransaction();
    try {
      // Returns how many rows were deleted, for example 0 when the list was empty.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteByListId.release(_stmt);
    }
  }

  @Override
  public void removeInboxEntries(String listKey, long thread) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByListAndThread.acquire();
    int _argIndex = 1;
    // Both arguments are bound without a null branch.
    _stmt.bindString(_argIndex, listKey);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, thread);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByListAndThread.release(_stmt);
    }
  }

  @Override
  public void insertOrIgnoreAll(Collection<SavedThreadUpdate> rows) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Rows that conflict with existing rows are skipped, and the other rows are still inserted.
      insertOrIgnoreAdapter.insert(rows);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(SavedThreadUpdate rows) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // A single row is written in its own transaction, replacing any conflicting row.
      insertOrReplaceAdapter.insert(rows);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAllSearchLists() {
    database.assertNotSuspendingTransaction();
    // This statement has no parameters, so nothing is bound before it runs.
    final SupportSQLiteStatement _stmt = deleteThreadTypeZeroToTwo.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteThreadTypeZeroToTwo.release(_stmt);
    }
  }

  @Override
  public void deleteAll(String inboxId, List<Long> threadIds) {
    database.assertNotSuspendingTransaction();
    // The SQL is built per call because the number of IN placeholders depends on the list size.
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM thread_lists WHERE thread_lists_list_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND thread_lists_thread_id IN (");
    final int _inputSize = threadIds.size();
    // For example, three thread ids give "IN (?,?,?)": the inbox id binds at index 1 and the
    // thread ids at indexes 2 to 4.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // A fresh statement is compiled on every call instead of being taken from a shared pool.
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    if (inboxId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, inboxId);
    }
    _argIndex = 2;
    // Each id takes the next index after the inbox id, and null elements are bound as NULL.
    for (Long _item : threadIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int deleteAllAfter(String listId, String query, int limit) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAfterOrder.acquire();
    int _argIndex = 1;
    if (listId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, listId);
    }
    _argIndex = 2;
    // The limit argument is compared against thread_lists_order. For example, a limit of 20
    // deletes the rows with order 21 and above for that list and query.
    _stmt.bindLong(_argIndex, limit);
    _argIndex = 3;
    if (query == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, query);
    }
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteAfterOrder.release(_stmt);
    }
  }

  @Override
  public void deleteAllSpecialLists() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteThreadTypeThree.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteThreadTypeThree.release(_stmt);
    }
  }

  @Override
  public int deleteAllBefore(String listId, String searchedQuery, long threadId, int keep) {
    database.assertNotSuspendingTransaction();
    // The list id and query are each bound twice: once for the outer filter at indexes 1 and 3,
    // and again at 4 and 5 for the subquery that picks the rows to keep.
    final SupportSQLiteStatement _stmt = deleteBeforeExcludingRecent.acquire();
    int _argIndex = 1;
    if (listId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, listId);
    }
    _argIndex = 2;
    // The value passed as threadId is bound to the order comparison, so rows are deleted when
    // their order is below it.
    _stmt.bindLong(_argIndex, threadId);
    _argIndex = 3;
    if (searchedQuery == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, searchedQuery);
    }
    _argIndex = 4;
    if (listId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, listId);
    }
    _argIndex = 5;
    if (searchedQuery == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, searchedQuery);
    }
    _argIndex = 6;
    // Keep becomes the LIMIT of the subquery. With keep 0, the subquery spares no rows.
    _stmt.bindLong(_argIndex, keep);
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteBeforeExcludingRecent.release(_stmt);
    }
  }

  @Override
  public void deleteAllThreadTypeFourLists() {
    database.assertNotSuspendingTransaction();
    // This statement has no parameters, and it is released after the transaction ends.
    final SupportSQLiteStatement _stmt = deleteThreadTypeFour.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteThreadTypeFour.release(_stmt);
    }
  }
}
