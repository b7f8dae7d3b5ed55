/*
 * Declares bulk insert, full delete and id-list delete for SyncRecord rows.
 */
package app.database.dao;

import app.criteria.model.SyncRecord;

import java.util.Collection;
import java.util.List;

public interface SyncDao2 {
  void insert(Collection<SyncRecord> values);

  int deleteAll();

  void deleteByIds(List<Long> ids);
}
