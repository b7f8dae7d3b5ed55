package com.pelnono.apps.android.api.exception;

/**
 * A request could not be built, sent or read (bad URL, I/O, parsing).
 */
public class ErrorSyncableException extends SyncableException {

  public ErrorSyncableException(final String message) {
    super(message);
  }

  public ErrorSyncableException(final Throwable cause) {
    super(cause);
  }
}
