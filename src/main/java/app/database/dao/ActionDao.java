/*
 * Declares the storage contract for action rows: bulk insert and update, lookup by id, removal of
 * every row, and deletes filtered by comment, thread, user, id list or age.
 */
package app.database.dao;

import app.criteria.model.Action;

import java.util.Collection;
import java.util.List;

public interface ActionDao {
    void insertAll(Collection<Action> actions);

    void updateAll(Collection<Action> actions);

    Action getById(long id);

    void deleteByCommentId(long commentId);

    void deleteByCommentIds(List<Long> commentIds);

    void deleteByThreadId(long threadId);

    void deleteByThreadIds(List<Long> threadIds);

    void deleteByUserIds(List<Long> userIds);

    void deleteByIdsForUser(long userId, List<Long> ids);

    /**
     * Returns how many rows were removed, so callers can tell whether pruning found anything.
     */
    int deleteOld(long userId, long olderThan, int skipBelowRank);

    /** Deletes every action and returns the number of rows deleted. */
    int deleteAll();
}
