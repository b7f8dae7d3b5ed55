package com.pelnono.apps.android.api.exception;

/**
 * Reported when push settings are synced before the messaging SDK has handed out a token.
 */
public class MissingFirebaseTokenException extends Exception {

  public MissingFirebaseTokenException() {
    super("missing Firebase token");
  }
}
