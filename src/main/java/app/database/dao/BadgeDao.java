/*
 * Declares badge storage: count rows for one id, clear every row, bulk insert.
 */
package app.database.dao;

import java.util.Collection;

import app.criteria.model.Badge;

public interface BadgeDao {
    int countById(long j);

    void deleteAll();

    void insertAll(Collection<Badge> collection);
}
