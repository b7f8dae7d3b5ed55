package app.criteria.model;

/**
 * One comment of a thread with what the signed-in user may do with it.
 */
public class CommentEntity {
    public long id;
    public long threadId;
    public long userId;
    public boolean canLike;
    public boolean editable;
    public long flags;
    public boolean liked;
    public long likes;
    public String origin;
    public String permalink;
    public long posted;
    public String status;
    public long syncDate;
    public long updated;
}
