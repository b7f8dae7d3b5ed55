package app.criteria.model;

/**
 * One push notification built from a server template, as stored in
 * android_template_notification_columns: uniqueId is its key (and the tag it is posted under),
 * stackWith the stack it is grouped in (its summary is tagged "summary_" + stackWith), and the
 * *ToMarkAsRead ids name what opening it marks as read.
 */
public class TemplateNotification {
    public long conversationId;
    public String uniqueId;
    public String androidChannel;
    public String description;
    public String destinationHash;
    public String displayTemplate;
    public long expireAt;
    public String imageUrl;
    public long keywordAlertThreadIdToMarkAsRead;
    public String oneLineSummary;
    public String pushMessageType;
    public long sendDate;
    public String stackNotificationTypeCaption;
    public String stackTitle;
    public String stackWith;
    public String title;
    public long userActivityToMarkAsRead;
    public long userActivityTypeId;
}
