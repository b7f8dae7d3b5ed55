package com.pelnono.apps.android.api.exception;

/**
 * Reported when a push notification setting of the server's answer is dropped: its name or label is
 * empty or its value is missing.
 */
public class InvalidPushNotificationSettingsException extends Exception {

  public InvalidPushNotificationSettingsException(String name, String label, Boolean value) {
    super("invalid push notification setting: name=" + name + ", label=" + label + ", value=" + value);
  }
}
