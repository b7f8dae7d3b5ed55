package app.criteria.model;

/**
 * A row of top_display: the title, image and template shown above an exploration's thread list.
 */
public class TopDisplayEntity {
    public final String hash;
    public final String title;
    public final String imageUrl;
    public final String template;

    public TopDisplayEntity(String hash, String title, String imageUrl, String template) {
        this.hash = hash;
        this.title = title;
        this.imageUrl = imageUrl;
        this.template = template;
    }
}
