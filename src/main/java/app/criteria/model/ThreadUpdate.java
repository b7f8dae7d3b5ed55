package app.criteria.model;

/**
 * An update that the poster added to a thread; times are in milliseconds.
 */
public class ThreadUpdate {
    public long id;
    public long threadId;
    public boolean canEdit;
    public long created;
    public long updated;
    public boolean priorityUpdate;
    public boolean topUpdate;
    public String status;
}
