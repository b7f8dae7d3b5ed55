/*
 * Keeps the thread_groups link table, which pairs group ids with thread ids. It supports upserting
 * links, removing links whose thread or group row no longer exists, and removing links by one
 * thread id or by a batch of thread ids. Single-id and orphan deletes reuse shared compiled
 * statements released after each transaction. The batch delete builds and compiles a fresh
 * statement on every call, because its placeholder count depends on the list length.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;
import java.util.List;

import app.helpers.CommonHelpers;
import app.criteria.model.ThreadCriterionEntity;

public final class ThreadGroupDao implements ThreadListDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<ThreadCriterionEntity> insertAdapter;

  public final SharedSQLiteStatement deleteOrphanedStatement;

  public final SharedSQLiteStatement deleteByThreadStatement;

  public ThreadGroupDao(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<ThreadCriterionEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `thread_groups` (`thread_groups_group_id`,`thread_groups_thread_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThreadCriterionEntity value) {
        stmt.bindLong(1, value.groupId);
        stmt.bindLong(2, value.threadId);
      }
    };
    this.deleteOrphanedStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // A link is removed when either side is missing. With links (g1,t1), (g1,t9) and (g8,t1),
        // where thread t9 and group g8 do not exist, only (g1,t1) survives.
        final String query = "DELETE FROM thread_groups WHERE NOT EXISTS ( SELECT 1 FROM threads WHERE threads_id = thread_groups_thread_id) OR NOT EXISTS ( SELECT 1 FROM groups WHERE groups_id = thread_groups_group_id)";
        return query;
      }
    };
    this.deleteByThreadStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM thread_groups WHERE thread_groups_thread_id = ?";
        return query;
      }
    };
  }

  @Override
  public void insertThreadLists(Collection<ThreadCriterionEntity> models) {
    this.database.assertNotSuspendingTransaction();
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      this.insertAdapter.insert(models);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Runs the orphan delete and returns how many links it removed, 2 in the example above.
   */
  @Override
  public int countThreadLists() {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteOrphanedStatement.acquire();
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    final int _result;
    try {
      _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } catch (Throwable _t) {
      this.database.endTransaction();
      this.deleteOrphanedStatement.release(_stmt);
      throw _t;
    }
    this.database.endTransaction();
    // release the shared statement for reuse
    this.deleteOrphanedStatement.release(_stmt);
    return _result;
  }

  @Override
  public void deleteThreadListsByThread(long threadId) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteByThreadStatement.acquire();
    _stmt.bindLong(1, threadId);
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      // release the shared statement for reuse
      this.deleteByThreadStatement.release(_stmt);
    }
  }

  @Override
  public void deleteThreadListsByThreadIds(List<Long> threadIds) {
    // The helper builds the SQL from this prefix, the list and the closing parenthesis. The loop
    // below binds positions 1 to n in list order, so the text must carry exactly one placeholder
    // per element.
    final StringBuilder _stringBuilder = CommonHelpers.callAndStartBuilder(this.database, "DELETE FROM thread_groups WHERE thread_groups_thread_id IN (");
    final String _sql = CommonHelpers.appendListSize(threadIds, _stringBuilder, ")");
    final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    int _index = 1;
    for (Long _item : threadIds) {
      // A null element binds NULL, which never equals any thread id inside IN, so it matches no
      // row.
      if (_item == null) {
        _stmt.bindNull(_index);
      } else {
        _stmt.bindLong(_index, _item);
      }
      _index ++;
    }
    // Binding and compiling happen before this check, so only the delete itself runs inside the
    // transaction.
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }
}
