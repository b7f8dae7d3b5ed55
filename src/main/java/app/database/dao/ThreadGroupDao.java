package app.database.dao;

import java.util.Collection;
import java.util.List;

import app.helpers.CommonHelpers;
import app.criteria.model.ThreadCriterionEntity;

public final class ThreadGroupDao implements ThreadListDao {
  public final s.a0.o database;

  public final s.a0.k<ThreadCriterionEntity> insertAdapter;

  public final s.a0.y_2 deleteOrphanedStatement;

  public final s.a0.y_2 deleteByThreadStatement;

  public ThreadGroupDao(s.a0.o database) {
    this.database = database;
    this.insertAdapter = new s.a0.k<ThreadCriterionEntity>(database) {
      @Override
      public String b() {
        // INSERT OR REPLACE, so inserting an existing group and thread pair again does not fail.
        return "INSERT OR REPLACE INTO `thread_groups` (`thread_groups_group_id`,`thread_groups_thread_id`) VALUES (?,?)";
      }

      @Override
      public void d(s.c0.a.g stmt, ThreadCriterionEntity value) {
        stmt.k(1, value.groupId);
        stmt.k(2, value.threadId);
      }
    };
    this.deleteOrphanedStatement = new s.a0.y_2(database) {
      @Override
      public String b() {
        // A link is deleted when either its thread row or its group row no longer exists; one
        // missing side is enough.
        final String query = "DELETE FROM thread_groups WHERE NOT EXISTS ( SELECT 1 FROM threads WHERE threads_id = thread_groups_thread_id) OR NOT EXISTS ( SELECT 1 FROM groups WHERE groups_id = thread_groups_group_id)";
        return query;
      }
    };
    this.deleteByThreadStatement = new s.a0.y_2(database) {
      @Override
      public String b() {
        final String query = "DELETE FROM thread_groups WHERE thread_groups_thread_id = ?";
        return query;
      }
    };
  }

  @Override
  public void insertThreadLists(Collection<ThreadCriterionEntity> models) {
    this.database.b();
    this.database.a();
    this.database.k();
    try {
      this.insertAdapter.e(models);
      this.database.p();
    } finally {
      this.database.l();
    }
  }

  /**
   * Despite its name, this runs the orphan-link delete and returns the int produced by Q().
   */
  @Override
  public int countThreadLists() {
    this.database.b();
    final s.c0.a.g _stmt = this.deleteOrphanedStatement.a();
    this.database.a();
    this.database.k();
    final int _result;
    try {
      _result = _stmt.Q();
      this.database.p();
    } catch (Throwable _t) {
      this.database.l();
      this.deleteOrphanedStatement.c(_stmt);
      throw _t;
    }
    this.database.l();
    // release the shared statement for reuse
    if (_stmt == this.deleteOrphanedStatement.c) {
      this.deleteOrphanedStatement.a_4.set(false);
    }
    return _result;
  }

  @Override
  public void deleteThreadListsByThread(long threadId) {
    this.database.b();
    final s.c0.a.g _stmt = this.deleteByThreadStatement.a();
    _stmt.k(1, threadId);
    this.database.a();
    this.database.k();
    try {
      _stmt.Q();
      this.database.p();
    } finally {
      this.database.l();
      // release the shared statement for reuse
      if (_stmt == this.deleteByThreadStatement.c) {
        this.deleteByThreadStatement.a_4.set(false);
      }
    }
  }

  @Override
  public void deleteThreadListsByThreadIds(List<Long> threadIds) {
    // The SQL is rebuilt from threadIds on every call. The statement therefore comes fresh from
    // e(), and there is no shared-statement release afterwards.
    final StringBuilder _stringBuilder = CommonHelpers.callAndStartBuilder(this.database, "DELETE FROM thread_groups WHERE thread_groups_thread_id IN (");
    final String _sql = CommonHelpers.buildListQuery(threadIds, _stringBuilder, ")");
    final s.c0.a.g _stmt = this.database.e(_sql);
    // Bind positions start at 1 and follow list order, and null entries become SQL NULL. For
    // example, [4, null, 9] binds 4, NULL and 9 at positions 1, 2 and 3, all before a() and k().
    int _index = 1;
    for (Long _item : threadIds) {
      if (_item == null) {
        _stmt.o(_index);
      } else {
        _stmt.k(_index, _item);
      }
      _index ++;
    }
    this.database.a();
    this.database.k();
    try {
      _stmt.Q();
      this.database.p();
    } finally {
      this.database.l();
    }
  }
}
