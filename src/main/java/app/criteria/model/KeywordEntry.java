package app.criteria.model;

/**
 * A keyword alert the user subscribed to, with its server id.
 */
public class KeywordEntry {
    public long id;
    public String hash;
    public String label;
    public int temperature;
    public boolean instantEmail;
}
