package app.criteria.model;

/**
 * One row of the ordered country list; top countries are shown first.
 */
public class CountryEntry {
    public String countryIso;
    public boolean isTop;
    public int order;
}
