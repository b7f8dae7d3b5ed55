package app.database.dao;

/**
 * The criteria_pinned_thread rows: the threads pinned on top of each criteria's list. The clean-up
 * (AppProviders.cleanOldRecords) is its only caller.
 */
public interface CriteriaPinnedThreadCleanupDao {
    /** Deletes the rows that nothing refers to any more and returns how many went. */
    int count();
}
