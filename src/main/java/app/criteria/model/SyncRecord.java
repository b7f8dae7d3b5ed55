package app.criteria.model;

/**
 * The user-type banner shown on a user's profile or threads: its texts, style, buttons and
 * destinations.
 */
public class SyncRecord {
    public long userId;
    public String backgroundStyle;
    public String bannerDisplayType;
    public long bannerType;
    public String button1Text;
    public String button2Text;
    public String caption;
    public String description;
    public String destination1;
    public String destination2;
    public boolean expandedByDefault;
    public String iconUrl;
    public String title;
    public String tag;
}
