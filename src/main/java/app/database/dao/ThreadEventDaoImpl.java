package app.database.dao;

import app.criteria.model.ThreadEvent;

import java.util.Collection;
import java.util.List;

public final class ThreadEventDaoImpl implements ThreadEventDao {

  public final s.a0.o database;
  public final s.a0.k<ThreadEvent> insertionAdapter;
  public final s.a0.y_2 deleteOrphanedStatement;

  public ThreadEventDaoImpl(final s.a0.o database) {
    this.database = database;
    this.insertionAdapter = new s.a0.k<ThreadEvent>(database) {
      @Override
      public String b() {
        // INSERT OR REPLACE means a conflicting row is deleted and this pair inserted in its
        // place.
        return "INSERT OR REPLACE INTO `thread_events` (`thread_events_event_id`,`thread_events_thread_id`) " +
          "VALUES (?,?)";
      }

      @Override
      public void d(final s.c0.a.g statement, final ThreadEvent threadEvent) {
        statement.k(1, threadEvent.eventId);
        statement.k(2, threadEvent.threadId);
      }
    };

    this.deleteOrphanedStatement = new s.a0.y_2(database) {
      @Override
      public String b() {
        // Because of the OR, one missing parent, thread or event, is enough to delete the row.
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
    database.b();
    database.a();
    database.k();
    try {
      insertionAdapter.e(threadEvents);
      database.p();
    } finally {
      database.l();
    }
  }

  @Override
  public int deleteOrphaned() {
    database.b();
    s.c0.a.g statement = deleteOrphanedStatement.a();
    database.a();
    database.k();
    int result;
    try {
      result = statement.Q();
      database.p();
    } catch (Throwable throwable) {
      database.l();
      deleteOrphanedStatement.c(statement);
      throw throwable;
    }
    database.l();
    // release the shared statement
    if (statement == deleteOrphanedStatement.c) {
      deleteOrphanedStatement.a_4.set(false);
    }
    return result;
  }

  @Override
  public void deleteByThreadIds(List<Long> threadIds) {
    // The IN list is sized from threadIds, so this SQL text is built on each call instead of being
    // kept as a shared statement.
    String query = f.c.a.a.a.M(threadIds, f.c.a.a.a.O(database, "DELETE FROM thread_events " +
      "WHERE thread_events_thread_id IN ("), ")");
    s.c0.a.g statement = database.e(query);

    // Indices start at 1 and advance for every element, null or not, so each id stays aligned with
    // its placeholder.
    int stmtIndex = 1;
    for (Long threadId : threadIds) {
      if (threadId == null) {
        statement.o(stmtIndex);
      } else {
        statement.k(stmtIndex, threadId);
      }
      stmtIndex++;
    }

    database.a();
    database.k();
    try {
      statement.Q();
      database.p();
    } finally {
      database.l();
    }
  }
}
