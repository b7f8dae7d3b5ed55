package app.database.dao;

import java.util.Collection;
import java.util.List;

import app.criteria.model.ThreadUpdate;

/**
 * The updates rows of threads, keyed by update id and by thread id.
 */
public interface ItemDao2 {
    int deleteOrphaned();

    int updateCanEdit(boolean update);

    void deleteById(long id);

    void deleteByThreadId(long threadId);

    void deleteByThreadIds(List<Long> threadIds);

    void insertAll(Collection<ThreadUpdate> updates);
}
