package com.pelnono.apps.android.api.exception;

/**
 * Reported when a push data message is dropped: notification template without pepper_push_message_type.
 */
public class NotificationTemplateWithoutPushMessageTypeException extends Exception {

  public NotificationTemplateWithoutPushMessageTypeException(String displayTemplate, String pushMessageType, String pushMessageSubtype) {
    super("notification template without pepper_push_message_type: display_template=" + displayTemplate + ", pepper_push_message_type=" + pushMessageType
        + ", pepper_push_message_subtype=" + pushMessageSubtype);
  }
}
