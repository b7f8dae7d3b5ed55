package app.criteria.model;

/**
 * A thread suggested below another thread, with the texts and image it is shown with.
 */
public class DisplayInfo {
    public long id;
    public long displayThreadId;
    public long threadId;
    public String destinationHash;
    public long displayOrder;
    public String displayType;
    public String imageUrl;
    public String impressionTrackingPixelUrl;
    public String line1;
    public String line2;
    public long syncDate;
}
