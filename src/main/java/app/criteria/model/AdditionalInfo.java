package app.criteria.model;

/**
 * A row of additional_info: a note a member added to a thread, with its likes and what the
 * signed-in user may do with it.
 */
public class AdditionalInfo {
    public long id;
    public long threadId;
    public long userId;
    public boolean canEdit;
    public boolean canLike;
    public long created;
    public boolean liked;
    public int likes;
    public String status;
    public long updated;
}
