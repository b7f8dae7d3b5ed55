package com.pelnono.apps.android.api.exception;

/**
 * Reported when the server sends a push notification setting without a name, a label or a value;
 * the setting is dropped.
 */
public class InvalidPushNotificationSettingsException extends Exception {

  public InvalidPushNotificationSettingsException(final String name, final String label, final Boolean value) {
    super("invalid push notification setting: name = " + name + ", label = " + label + ", value = " + value);
  }
}
