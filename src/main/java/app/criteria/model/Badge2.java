package app.criteria.model;

/**
 * A user's progress on one badge.
 */
public class Badge2 {
    public long badgeId;
    public long userId;
    public long currentProgress;
    public long earned;
    public long neededProgress;
    public long position;
}
