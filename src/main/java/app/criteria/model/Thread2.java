package app.criteria.model;

/**
 * A country: its ISO code and its name.
 */
public class Thread2 {
    public String iso;
    public String name;
}
