package com.pelnono.apps.android.api.exception;

/**
 * Reported when a push data message is dropped: unknown notification display template.
 */
public class UnknownNotificationTemplateException extends Exception {

  public UnknownNotificationTemplateException(String displayTemplate, String pushMessageType, String pushMessageSubtype) {
    super("unknown notification display template: display_template=" + displayTemplate + ", pepper_push_message_type=" + pushMessageType
        + ", pepper_push_message_subtype=" + pushMessageSubtype);
  }
}
