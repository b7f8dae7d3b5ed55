/*
 * Declares a bulk insert of AdditionalInfo rows, deletes keyed by one id or a list of ids, and two
 * int-returning operations, one taking three boolean filters.
 */
package app.database.dao;

import app.criteria.model.AdditionalInfo;

import java.util.Collection;
import java.util.List;

/**
 * The additional_info notes of threads.
 */
public interface ThreadDao2 {
    void insertAll(Collection<AdditionalInfo> additionalInfo);

    void deleteByThreadIds(List<Long> identifiers);

    void deleteByThreadId(long identifier);

    int count();

    int countFiltered(boolean canEdit, boolean canLike, boolean liked);

    void deleteById(long identifier);
}
