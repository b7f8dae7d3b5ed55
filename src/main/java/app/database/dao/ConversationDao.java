package app.database.dao;

import app.criteria.model.ListItem;

import java.util.Collection;
import java.util.List;

public interface ConversationDao {
    void deleteByCommentId(long commentId);

    void deleteByListIdAndCommentIds(String listId, List<Long> commentIds);

    /**
     * Deletes the one row of the comment in the list.
     */
    void deleteByCommentAndListId(long commentId, String listId);

    /** Deletes the rows of one list of a thread. */
    void deleteByThreadAndListId(long threadId, String listId);

    int deleteOrphans();

    void insertAll(Collection<ListItem> items);
}
