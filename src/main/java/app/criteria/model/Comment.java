package app.criteria.model;

/**
 * A row of the conversations table: a private conversation with another member, its message
 * count, newest message and read state.
 */
public class Comment {
    public long id;
    public boolean canReply;
    public int count;
    public boolean infraction;
    public boolean read;
    public long recentMessage;
    public long syncDate;
    public long updated;
    public long with;
}
