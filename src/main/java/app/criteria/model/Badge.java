package app.criteria.model;

/**
 * A badge a user can earn, with its texts and the images for the earned and the locked state.
 */
public class Badge {
    public long id;
    public String name;
    public String description;
    public String detail;
    public String lockedDescription;
    public String uriLargeLarge;
    public String uriLargeSmall;
    public String imageGreyscaleUriLarge;
    public String imageGreyscaleUriSmall;
}
