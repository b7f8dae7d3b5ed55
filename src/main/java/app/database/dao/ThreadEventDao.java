/*
 * Links events to threads: bulk insert, orphan cleanup and removal by thread id.
 */
package app.database.dao;

import app.criteria.model.ThreadEvent;

import java.util.Collection;
import java.util.List;

public interface ThreadEventDao {

  void insertAll(Collection<ThreadEvent> threadEvents);

  int deleteOrphaned();

  void deleteByThreadIds(List<Long> threadIds);
}
