package app.criteria.model;

/**
 * Links a thread to an event it belongs to.
 */
public class ThreadEvent {
    public long eventId;
    public long threadId;
}
