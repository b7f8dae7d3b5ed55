package app.data.database.model;

import app.criteria.model.NotificationPayloadType;

/**
 * One row of notification_payload: a push message's data as JSON, stored under its unique id (or
 * its stack id), and what it is marked for deletion with.
 */
public class NotificationPayloadEntity {
    public final String id;
    public final String payload;
    public final NotificationPayloadType type;

    public NotificationPayloadEntity(String id, String payload, NotificationPayloadType type) {
        this.id = id;
        this.payload = payload;
        this.type = type;
    }
}
