package com.pelnono.apps.android.api.exception;

/**
 * Reported when the messaging SDK hands out a token other than the one the device was posted with.
 */
public class MismatchFirebaseTokenException extends Exception {

  public MismatchFirebaseTokenException(String latestToken, String expectedToken) {
    super("Firebase token changed: latest=" + latestToken + ", expected=" + expectedToken);
  }
}
