package app.database.dao;

/**
 * The threads table. The clean-up (AppProviders.cleanOldRecords) is its only caller.
 */
public interface ThreadCleanupDao {
    /** Deletes the rows that nothing refers to any more and returns how many went. */
    int count();
}
