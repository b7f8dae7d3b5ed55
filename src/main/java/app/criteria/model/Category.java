package app.criteria.model;

/**
 * A category entry of a parsed feed.
 */
public class Category {
}
