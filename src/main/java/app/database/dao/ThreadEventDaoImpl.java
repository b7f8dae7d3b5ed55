/*
 * Maintains the thread_events link table, where each row pairs one event id with one thread id.
 * insertAll upserts a batch, and deleteOrphaned removes links whose thread or event row is gone
 * and returns how many it removed. deleteByThreadIds compiles a new DELETE with one placeholder
 * per id. Every write runs in its own transaction and is rolled back if it throws.
 */
package app.database.dao;

import androidx.room.util.StringUtil;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.criteria.model.ThreadEvent;

import java.util.Collection;
import java.util.List;

public final class ThreadEventDaoImpl implements ThreadEventDao {

  public final RoomDatabase database;
  public final EntityInsertionAdapter<ThreadEvent> insertionAdapter;
  public final SharedSQLiteStatement deleteOrphanedStatement;

  public ThreadEventDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ThreadEvent>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `thread_events` (`thread_events_event_id`,`thread_events_thread_id`) " +
          "VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ThreadEvent threadEvent) {
        statement.bindLong(1, threadEvent.eventId);
        statement.bindLong(2, threadEvent.threadId);
      }
    };

    this.deleteOrphanedStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // OR joins the two checks, so a link is removed when either side is missing: a row
        // pointing at thread 4 and event 9 goes if thread 4 or event 9 is absent.
        return "DELETE FROM thread_events " +
          "WHERE NOT EXISTS ( " +
          "SELECT 1 " +
          "FROM threads " +
          "WHERE threads_id = thread_events_thread_id" +
          ") " +
          "OR NOT EXISTS ( " +
          "SELECT 1 " +
          "FROM events " +
          "WHERE events_id = thread_events_event_id" +
          ")";
      }
    };
  }

  @Override
  public void insertAll(Collection<ThreadEvent> threadEvents) {
    database.assertNotSuspendingTransaction();
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // The whole collection is upserted in one transaction, so if it fails none of it is kept.
      insertionAdapter.insert(threadEvents);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int deleteOrphaned() {
    database.assertNotSuspendingTransaction();
    SupportSQLiteStatement statement = deleteOrphanedStatement.acquire();
    database.assertNotMainThread();
    database.beginTransaction();
    int result;
    try {
      // The number of links removed becomes the result.
      result = statement.executeUpdateDelete();
      database.setTransactionSuccessful();
    } catch (Throwable throwable) {
      database.endTransaction();
      deleteOrphanedStatement.release(statement);
      throw throwable;
    }
    database.endTransaction();
    // release the shared statement
    deleteOrphanedStatement.release(statement);
    return result;
  }

  @Override
  public void deleteByThreadIds(List<Long> threadIds) {
    database.assertNotSuspendingTransaction();
    StringBuilder sql = new StringBuilder("DELETE FROM thread_events " +
      "WHERE thread_events_thread_id IN (");
    // This adds one ? per id: for ids [3, 7] the SQL becomes ...IN (?,?), and the loop below binds
    // 3 at index 1 and 7 at index 2.
    StringUtil.appendPlaceholders(sql, threadIds.size());
    sql.append(")");
    String query = sql.toString();
    // A new statement is compiled on each call because its placeholder count depends on the list
    // size.
    SupportSQLiteStatement statement = database.compileStatement(query);

    int stmtIndex = 1;
    for (Long threadId : threadIds) {
      // A null element binds SQL NULL, which IN never matches, so that element deletes nothing.
      if (threadId == null) {
        statement.bindNull(stmtIndex);
      } else {
        statement.bindLong(stmtIndex, threadId);
      }
      stmtIndex++;
    }

    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // The number of deleted rows is ignored.
      statement.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
