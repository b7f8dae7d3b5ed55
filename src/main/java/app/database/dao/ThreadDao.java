/*
 * Declares operations on Thread rows: bulk insert and update, lookup by id, several deletes, a
 * trim taking a cutoff and keep count, and markAllRead.
 */
package app.database.dao;

import app.criteria.model.Thread;

import java.util.Collection;
import java.util.List;

public interface ThreadDao {
  void insertAll(Collection<Thread> rows);

  void deleteById(long id);

  int deleteAll();

  void deleteByIds(List<Long> ids);

  void deleteByThreadId(long threadId);

  void deleteByThreadIds(List<Long> threadIds);

  void updateAll(Collection<Thread> rows);

  Thread findById(long id);

  int trim(long createdBefore, int keepCount);

  void markAllRead();
}
