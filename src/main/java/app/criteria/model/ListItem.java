package app.criteria.model;

/**
 * Membership of one comment in a named comment list of a thread.
 */
public class ListItem {
    public long commentId;
    public String listId;
    public long threadId;
}
