package app.criteria.model;

/**
 * One event as the configuration's event list gives it; colours keep both the hex text and the
 * parsed value, and dates are in milliseconds.
 */
public class EventInfo {
    public long id;
    public String title;
    public String headerDescription;
    public String headerDescriptionSingleLine;
    public String foregroundColorHex;
    public int foregroundColor;
    public String backgroundColorHex;
    public int backgroundColor;
    public long eventDate;
    public String iconDetailUrl;
    public String iconListUrl;
    public String pepperUrl;
    public String dashboardLogosSmartphoneUrl;
    public String dashboardLogosTabletUrl;
    public String heroBannerSmartphoneUrl;
    public String heroBannerTabletUrl;
    public boolean shouldBeDisplayedAsBanner;
    public String destinationName;
}
