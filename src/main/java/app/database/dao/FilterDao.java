/*
 * Declares bulk insert, a row count, and single or multiple id deletes for Filter rows.
 */
package app.database.dao;

import app.criteria.model.Filter;

import java.util.Collection;
import java.util.List;

public interface FilterDao {
  void insertAll(Collection<Filter> term);

  int count();

  void deleteById(long len);

  void deleteByIds(List<Long> len);
}
