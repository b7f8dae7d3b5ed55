package app.criteria.model;

/**
 * A row of thread_metadata: what the signed-in user may do with a thread (report, add info or an
 * update, claim a code), what they already did, and the thread's location details.
 */
public class ThreadMetadata {
    public long id;
    public int additionalInfoCount;
    public boolean canAddInfo;
    public boolean canAddUpdate;
    public boolean canClaimCode;
    public boolean canReportDuplicate;
    public boolean canReportExpired;
    public boolean canReportOther;
    public boolean canReportSpam;
    public boolean canReportUnexpired;
    public boolean canToggleExpiry;
    public String claimedCode;
    public String dispatchedFrom;
    public boolean isLocked;
    public String locationDisplay;
    public String locationIds;
    public int locationsCount;
    public boolean mustUserBeLoggedInToClaimCode;
    public boolean reportedDuplicate;
    public boolean reportedExpired;
    public boolean reportedOther;
    public boolean reportedSpam;
    public boolean reportedUnexpired;
    public boolean shouldClaimCodeBeDisplayed;
    public boolean subscribable;
    public boolean subscribed;
    public int topCommentCount;
    public int updateCount;
}
