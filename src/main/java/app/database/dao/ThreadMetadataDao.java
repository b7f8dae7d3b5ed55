package app.database.dao;

import app.criteria.model.ThreadMetadata;

import java.util.Collection;
import java.util.List;

/**
 * Writes and prunes the thread_metadata rows of threads; the logout clean-up resets the user's
 * flags on every row.
 */
public interface ThreadMetadataDao {
    void insertAll(Collection<ThreadMetadata> metadata);

    void deleteByIds(List<Long> identifiers);

    void deleteById(long threadId);

    int deleteOrphanedMetadata();

    int updateSubscriptionFlags(boolean subscribable, boolean subscribed, boolean canAddInfo, boolean canAddUpdate,
            boolean canReportDuplicate, boolean canReportExpired, boolean canToggleExpiry, boolean canReportOther,
            boolean canReportSpam, boolean reportedDuplicate, boolean reportedExpired, boolean reportedOther,
            boolean reportedSpam, boolean canClaimCode, String claimedCode, boolean mustUserBeLoggedInToClaimCode,
            boolean shouldClaimCodeBeDisplayed);
}
