package app.criteria.model;

/**
 * An entry of a user's or the app's activity feed that FeedData keeps by id.
 */
public class CommentThread {
    public long id;
}
