/*
 * Declares operations on SavedThreadUpdate rows: reading all rows as an array, inserting one row
 * or a collection, and deleting rows by list id, query, thread id or a list of thread ids, some of
 * which return a count.
 */
package app.database.dao;

import app.criteria.model.SavedThreadUpdate;

import java.util.Collection;
import java.util.List;

public interface QueryEntryDao {
    SavedThreadUpdate[] getAll();

    int deleteAllWithName(String listId);

    int deleteAllBefore(String listId, String searchedQuery, long threadId, int keep);

    int deleteAllAfter(String listId, String query, int limit);

    void insertOrReplace(SavedThreadUpdate row);

    void insertOrIgnoreAll(Collection<SavedThreadUpdate> rows);

    void insertOrReplaceAll(Collection<SavedThreadUpdate> rows);

    void removeInboxEntries(String listKey, long thread);

    void deleteAllWith(long threadId);

    void deleteAllSearchLists();

    void deleteAllSpecialLists();

    void deleteByName(String listId, String query);

    void deleteAll(String inboxId, List<Long> threadIds);

    void deleteAllThreadTypeFourLists();
}
