package app.database.dao;

import app.criteria.model.PageInfo;

import java.util.Collection;

public interface UserListDao {
    int deleteBeforePage(String listId, String earliestPageHash);

    /**
     * listId is a String, while keepUserId is a long id.
     */
    void updateByListId(String listId, long keepUserId);

    void insert(PageInfo pageInfo);

    void insertAll(Collection<PageInfo> infos);

    void deletePage(String listId, String pageHash);

    int deleteOrphaned();

    void deleteByListId(String listId);
}
