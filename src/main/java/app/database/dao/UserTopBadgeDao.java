/*
 * Stores users' top badges, with bulk insert, orphan cleanup and removal by user id.
 */
package app.database.dao;

import app.criteria.model.UserTopBadge;

import java.util.Collection;
import java.util.List;

public interface UserTopBadgeDao {

  void insertAll(Collection<UserTopBadge> badges);

  int deleteOrphaned();

  void deleteByUserIds(List<Long> userIds);
}
