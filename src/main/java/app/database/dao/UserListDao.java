package app.database.dao;

import app.criteria.model.PageInfo;

import java.util.Collection;

public interface UserListDao {
    int deleteByListIds(String listId, String query);

    /**
     * listId is a String, while userId is a long id.
     */
    void deleteByListIdAndUserId(String listId, long userId);

    void insert(PageInfo pageInfo);

    void insertAll(Collection<PageInfo> infos);

    void deleteByListIdAndQuery(String listId, String query);

    int deleteOrphans();

    void deleteByListIdOnly(String listId);
}
