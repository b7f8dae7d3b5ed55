package app.sync.action;

/**
 * The extra arguments a CommentSync is built with. No member of it is read yet.
 */
public class CommentArgs {
}
