package app.criteria.model;

/**
 * A post of a parsed feed, kept by id.
 */
public class Post {
}
