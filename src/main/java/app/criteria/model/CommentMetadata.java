package app.criteria.model;

/**
 * What the signed-in user may report on one comment and what they already reported.
 */
public class CommentMetadata {
    public long id;
    public boolean canReportOther;
    public boolean canReportSpam;
    public boolean reportedOther;
    public boolean reportedSpam;
}
