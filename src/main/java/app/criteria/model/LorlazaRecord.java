package app.criteria.model;

/**
 * A gap in a thread list: the thread after which the list was not loaded yet.
 */
public class LorlazaRecord {
    public String listId;
    public long threadId;
    public long order;
    public String query;
}
