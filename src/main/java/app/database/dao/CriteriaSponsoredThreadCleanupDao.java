package app.database.dao;

/**
 * The criteria_sponsored_thread rows: the sponsored items placed in each criteria's list. The
 * clean-up (AppProviders.cleanOldRecords) is its only caller.
 */
public interface CriteriaSponsoredThreadCleanupDao {
    /** Deletes the rows that nothing refers to any more and returns how many went. */
    int count();
}
