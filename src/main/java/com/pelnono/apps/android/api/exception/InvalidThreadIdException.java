package com.pelnono.apps.android.api.exception;

/**
 * Reported when a comment list is read for a thread id below 0.
 */
public class InvalidThreadIdException extends Exception {

  public InvalidThreadIdException(long threadId) {
    super("invalid thread id: " + threadId);
  }
}
