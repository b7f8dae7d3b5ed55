package app.database.dao;

/**
 * The criteria_thread_list rows: the threads of each criteria's list, in list order. The clean-up
 * (AppProviders.cleanOldRecords) is its only caller.
 */
public interface CriteriaThreadListCleanupDao {
    /** Deletes the rows that nothing refers to any more and returns how many went. */
    int count();
}
