package app.database.dao;

import app.criteria.model.KeywordStatus;

import java.util.Collection;

public interface CommentDao {
    int deleteOrphaned();

    void insertAll(Collection<KeywordStatus> collection);

    int countAll();

    /**
     * Looks rows up by a String hash, not by a numeric id.
     */
    int countByHash(String userHash);
}
