package app.database.dao

import app.criteria.model.CriteriaEntity

/**
 * insertAll takes the whole list in one call; count returns the stored total.
 */
interface BulkInsertDao {
  fun insertAll(items: List<CriteriaEntity>)

  fun count(): Int
}
