package app.database.dao;

import app.criteria.model.Thread;

import java.util.Collection;
import java.util.List;

/**
 * Declares storage operations for Thread rows, by single id, id list or key.
 */
public interface ThreadDao {
  void insertAll(Collection<Thread> rows);

  void deleteById(long id);

  int count();

  void deleteByIds(List<Long> ids);

  void deleteByKey(long dt);

  void removeByIds(List<Long> ids);

  void insertAllOrReplace(Collection<Thread> rows);

  Thread getById(long id);

  int countByIdAndFlags(long id, int flags);

  void clear();
}
