package app.criteria.model;

/**
 * A row of the activities table: one entry of the user's activity feed.
 */
public class Thread {
    public long id;
    public long badgeId;
    public long threadId;
    public long typeId;
    public long created;
    public String destinationHash;
    public String displayType;
    public String icon;
    public String line1;
    public String line2;
    public String line3;
    public boolean read;
    public long syncDate;
}
