/*
 * Declares the insert, lookups, count and deletes for stored template notifications, keyed by
 * unique id, stack or push message type, on top of the SearchDao methods it inherits.
 */
package app.database.dao;

import app.criteria.model.TemplateNotification;

import java.util.List;

public interface TemplateNotificationDao extends SearchDao {
    int countByStackWith(String stackWith);

    void deleteByUniqueId(String uniqueId);

    void deleteByStackWith(String stackWith);

    List<TemplateNotification> getAll();

    List<TemplateNotification> getByStackWith(String stackWith);

    List<TemplateNotification> getByPushMessageType(String pushMessageType);

    TemplateNotification getByUniqueId(String uniqueId);

    void insert(TemplateNotification templateNotification);
}
