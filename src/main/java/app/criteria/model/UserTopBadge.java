package app.criteria.model;

/**
 * One of the badges a user shows on their profile, in display order.
 */
public class UserTopBadge {
    public long userId;
    public long badgeId;
    public long order;
}
