package app.database.dao;

import app.criteria.model.ThreadCriterionEntity;

import java.util.Collection;
import java.util.List;

/**
 * Thread list rows, removable for a single thread or many.
 */
public interface ThreadListDao {
    void insertThreadLists(Collection<ThreadCriterionEntity> threadLists);

    void deleteThreadListsByThread(long threadId);

    int countThreadLists();

    void deleteThreadListsByThreadIds(List<Long> threadIds);
}
