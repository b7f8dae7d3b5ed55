package app.criteria.model;

/**
 * Membership of one thread in a thread list (for example the saved threads), with the list's
 * flags, the thread's order in it and the search query the list was loaded for.
 */
public class SavedThreadUpdate {
    public String listId;
    public long threadId;
    public int flags;
    public long order;
    public String query;
}
