package app.criteria.model;

/**
 * A row of user_statistics: a member's posting and reputation figures, keyed by the user's id.
 */
public class UserStatisticsEntity {
    public long id;
    public double averageDealTemp;
    public int commentCount;
    public int dealCommentCount;
    public int dealCount;
    public int discussionCommentCount;
    public int discussionCount;
    public int followerCount;
    public int hottestDealTemp;
    public int likeCount;
    public double percentageOfHotDeals;
}
