package app.criteria.model;

/**
 * One node of the location tree: its parent, how many children it has, its depth and its place
 * among its siblings.
 */
public class Location {
    public long id;
    public long parentId;
    public int childrenCount;
    public int depth;
    public String name;
    public int order;
}
