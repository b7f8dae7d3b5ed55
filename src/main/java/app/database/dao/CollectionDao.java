/*
 * Declares a bulk EventStatistics insert, a counted orphan delete and deletion by id.
 */
package app.database.dao;

import app.criteria.model.EventStatistics;

import java.util.Collection;

public interface CollectionDao {
   void insertAll(Collection<EventStatistics> items);

   int deleteOrphaned();

   void deleteById(long phoneId);
}
