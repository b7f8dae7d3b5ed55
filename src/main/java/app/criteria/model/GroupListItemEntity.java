package app.criteria.model;

/**
 * Membership of one group in a group list, with its order and the query the list was loaded for.
 */
public class GroupListItemEntity {
    public long groupId;
    public String listId;
    public long order;
    public String query;
}
