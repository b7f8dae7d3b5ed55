package app.database.dao;

import app.criteria.model.KeywordStatus;

import java.util.Collection;

public interface CommentDao {
    int deleteOrphans();

    void insertAll(Collection<KeywordStatus> collection);

    int deleteAll();

    /**
     * Deletes the rows of one list, keyed by its String id.
     */
    int deleteByListId(String listId);
}
