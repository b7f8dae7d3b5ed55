/*
 * Declares operations on KeywordEntry records: clearing all rows, finding one by hash, bulk
 * inserting, and deleting by ids or by hashes.
 */
package app.database.dao;

import app.criteria.model.KeywordEntry;

import java.util.Collection;
import java.util.List;

public interface AdditionalInfoDao {
    int deleteAll();

    KeywordEntry findByHash(String hash);

    void insertAll(Collection<KeywordEntry> entities);

    void deleteByIds(List<Long> ids);

    void deleteByHashes(List<String> userHashes);
}
