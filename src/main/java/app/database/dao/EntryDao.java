/*
 * Declares insert and delete operations for DestinationUrlEntity rows; the two delete methods
 * return an int.
 */
package app.database.dao;

import app.criteria.model.DestinationUrlEntity;

import java.util.Collection;

public interface EntryDao {
  void insertAll(Collection<DestinationUrlEntity> shortenUrls);

  int deleteSyncedSince(long syncDate);

  void insert(DestinationUrlEntity shortenUrls);

  int deleteAll();
}
