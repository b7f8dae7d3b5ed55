package app.database.dao

import app.criteria.model.CriteriaEntity

/**
 * insertAll takes the whole list in one call; deleteOrphans returns how many rows it removed.
 */
interface BulkInsertDao {
  fun insertAll(items: List<CriteriaEntity>)

  fun deleteOrphans(): Int
}
