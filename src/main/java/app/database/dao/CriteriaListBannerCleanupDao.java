package app.database.dao;

/**
 * The criteria_list_banners rows: which banners each criteria's list shows, and where. The clean-up
 * (AppProviders.cleanOldRecords) is its only caller.
 */
public interface CriteriaListBannerCleanupDao {
    /** Deletes the rows that nothing refers to any more and returns how many went. */
    int count();
}
