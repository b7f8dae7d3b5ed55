package app.criteria.model;

/**
 * One action of a user's activity (a post, comment, vote and the like) as the activity list shows it.
 */
public class Action {
    public long id;
    public long commentId;
    public long threadId;
    public long typeId;
    public long userId;
    public boolean forceGenericDisplay;
    public String imageUri;
    public long syncDate;
    public String text;
    public long updated;
    public String uri;
}
