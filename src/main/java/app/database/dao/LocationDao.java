package app.database.dao;

import app.criteria.model.Location;

import java.util.Collection;

/**
 * Data access object for Locations
 */
public interface LocationDao {
  /**
   * Removes every stored location.
   */
  void deleteAll();

  /**
   * Stores the given locations as one batch.
   */
  void insert(Collection<Location> locations);
}
