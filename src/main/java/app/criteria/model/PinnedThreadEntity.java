package app.criteria.model;

/**
 * A thread pinned on top of a legacy thread list (pinned_threads): the list and search query it is
 * pinned in, its colours, its position and its title.
 */
public class PinnedThreadEntity {
    public String listId;
    public long threadId;
    public String backgroundColor;
    public String foregroundColor;
    public int position;
    public String title;
    public String query;
}
