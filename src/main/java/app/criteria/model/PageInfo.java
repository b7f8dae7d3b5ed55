package app.criteria.model;

/**
 * Membership of one user in a user list, with its order and the query the list was loaded for.
 */
public class PageInfo {
    public String listId;
    public long userId;
    public long order;
    /** Lists loaded for no query (followed and muted users) keep NO_SEARCH_QUERY, as UserFollowSync writes its row. */
    public String query = "NO_SEARCH_QUERY";
}
