package app.criteria.model;

/**
 * Counters of one event: its active threads and the merchants taking part.
 */
public class EventStatistics {
    public long id;
    public int activeThreadCount;
    public int merchantCount;
}
