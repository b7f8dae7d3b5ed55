package app.criteria.model;

import app.feed.model.TitleStyle;

/**
 * A row of the users table: a member's profile as the lists, comments and profile screens show
 * it, with the signed-in user's follow, ignore and message flags for them.
 */
public class UserEntity {
    public long id;
    public long bestBadge;
    public int activeThreadCount;
    public boolean canIgnore;
    public int commentCount;
    public double commentsPerDay;
    public String description;
    public int flags;
    public boolean followable;
    public boolean followed;
    public boolean hasProfileUserTypeBanner;
    public boolean hasThreadUserTypeBanner;
    public String iconDetailUrl;
    public String iconListUrl;
    public boolean ignored;
    public long joined;
    public int likesReceived;
    public boolean messageable;
    public String pepperUrl;
    public String status;
    public int threadCount;
    public String title;
    public TitleStyle titleStyle;
    public String userTypeIconUrl;
    public String userTypeExpiredIconUrl;
    public String username;
}
