/*
 * Contract for thread storage: total, per-id and filter-based counts, deletion of one or several
 * ids, and two batch insert methods.
 */
package app.database.dao;

import java.util.Collection;
import java.util.List;

import app.criteria.model.ThreadEntity;

public interface ThreadDao4 {
    int count();

    int countById(long id);

    int countFiltered(boolean showUnparsed, int temperatureFilter, boolean showHateSpeech, boolean showDeletions, boolean showTouched);

    void deleteById(long id);

    void insertAll(Collection<ThreadEntity> items);

    void insertOrReplaceAll(Collection<ThreadEntity> items);

    void deleteByIds(List<Long> ids);
}
