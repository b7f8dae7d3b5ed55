package com.pelnono.apps.android.api.exception;

/**
 * Reported when a push data message is dropped: notification template without unique_id.
 */
public class NotificationTemplateWithoutUniqueIdException extends Exception {

  public NotificationTemplateWithoutUniqueIdException(String displayTemplate, String pushMessageType, String pushMessageSubtype) {
    super("notification template without unique_id: display_template=" + displayTemplate + ", pepper_push_message_type=" + pushMessageType
        + ", pepper_push_message_subtype=" + pushMessageSubtype);
  }
}
