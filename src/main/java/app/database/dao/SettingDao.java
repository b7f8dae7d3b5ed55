package app.database.dao;

import app.criteria.model.Setting2;

import java.util.Collection;

/**
 * Declares insert and delete operations for Setting2 rows.
 */
public interface SettingDao {
  void insertAll(Collection<Setting2> rows);

  int deleteOrphans();

  void deleteByEventId(long eventId);
}
