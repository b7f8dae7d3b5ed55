package app.database.dao;

import app.criteria.model.GroupListItemEntity;

import java.util.Collection;

/**
 * insertAll always stores the query as NO_SEARCH_QUERY, so deleteByListIdAndQuery removes those
 * rows only when given that exact value.
 */
public interface GroupListsDao {
    /**
     * Inserts groups in a list.
     *
     * @param lists the groups themselves.
     */
    void insertAll(Collection<GroupListItemEntity> lists);

    /**
     * Deletes the orphaned lists.
     */
    int deleteOrphaned();

    /**
     * Deletes group list entries whose list id matches a LIKE pattern.
     *
     * @param listId the list id pattern.
     */
    int deleteByListIdLike(String listId);

    /**
     * Deletes group list entries by list id and query.
     *
     * @param setListId the list id.
     * @param setQuery  the query.
     */
    void deleteByListIdAndQuery(String setListId, String setQuery);
}
