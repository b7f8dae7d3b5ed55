package app.criteria.model;

/**
 * A row of thread_locations: one location a thread is tied to.
 */
public class Filter {
    public long threadId;
    public long locationId;
}
