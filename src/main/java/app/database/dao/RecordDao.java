/*
 * Declares inserting, counting and id-based deletion of Badge2 records.
 */
package app.database.dao;

import app.criteria.model.Badge2;

import java.util.Collection;
import java.util.List;

public interface RecordDao {
    void insertAll(Collection<Badge2> records);

    int count();

    void deleteByIds(List<Long> ids);
}
