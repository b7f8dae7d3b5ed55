package app.criteria.model;

/**
 * The parsed rich content of one object (a thread, comment or message) with its tag data.
 */
public class ContentItem {
    public long objectId;
    public long objectType;
    public String content;
    public String tagsInfo;
}
