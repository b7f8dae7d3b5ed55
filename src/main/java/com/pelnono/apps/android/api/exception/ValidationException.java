package com.pelnono.apps.android.api.exception;

/**
 * Reported when the server rejects a field that the app does not map to a result code.
 */
public class ValidationException extends Exception {

  public final String fieldName;

  public ValidationException(final String fieldName, final String message) {
    super(fieldName + ": " + message);
    this.fieldName = fieldName;
  }
}
