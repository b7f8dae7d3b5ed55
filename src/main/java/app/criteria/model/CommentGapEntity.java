package app.criteria.model;

/**
 * A gap in a thread's comment list: the comment after which comments were not loaded yet.
 */
public class CommentGapEntity {
    public long commentId;
    public String listId;
    public long threadId;
    public long posted;
}
