package com.pelnono.apps.android.api.exception;

/**
 * Reported when a drawable is requested without a context.
 */
public class NullContextException extends Exception {

  public NullContextException() {
    super("null context");
  }
}
