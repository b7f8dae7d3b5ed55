/*
 * Declares keyword writes: bulk insert, orphan and full deletes that return counts, and flag
 * updates by hash.
 */
package app.database.dao;

import app.criteria.model.KeywordEntity;
import java.util.Collection;

public interface KeywordDao {
    void insertAll(Collection<KeywordEntity> keywords);

    int deleteOrphans();

    void updateFlag(String hash, int flag);

    int deleteAll();
}
