/*
 * Declares writes on comment gap records: one bulk insert, plus deletes keyed by thread, comment,
 * lists of either, a posted-value range, or a missing thread.
 */
package app.database.dao;

import app.criteria.model.CommentGapEntity;
import java.util.Collection;
import java.util.List;

public interface CommentGapDao {
    void insertAll(Collection<CommentGapEntity> keywords);

    int deleteOrphans();

    void deleteByThreadId(long threadId);

    void deleteRange(long threadId, String listId, long offset, long lastPosted, long commentId);

    void deleteByThreadIds(List<Long> threadIds);

    void deleteByCommentId(long commentId);

    void deleteByCommentIds(List<Long> commentIds);
}
