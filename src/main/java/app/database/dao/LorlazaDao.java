/*
 * Declares flush, reset, full and id-based deletes, a list- and query-scoped delete, and reading
 * every record.
 */
package app.database.dao;

import app.criteria.model.LorlazaRecord;

import java.util.List;

/**
 * Data access object for LorlazaRecord rows.
 */
public interface LorlazaDao {
  void flush();

  void deleteAll();

  void deleteById(long id);

  int deleteListGapsBefore(String listId, String query);

  LorlazaRecord[] getAll();

  void deleteByIds(List<Long> rowIds);

  void reset();
}
