package app.criteria.model;

/**
 * The URL a destination hash stands for, with the time it was synced.
 */
public class DestinationUrlEntity {
    public String hash;
    public long syncDate;
    public String url;
}
