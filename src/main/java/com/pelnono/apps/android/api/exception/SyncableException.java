package com.pelnono.apps.android.api.exception;

/**
 * Base of the failures a Syncable reports from performSync. Syncable.run maps each subclass to a
 * result code; a plain SyncableException is mapped by its cause.
 */
public class SyncableException extends Exception {

  public SyncableException() {
    super();
  }

  public SyncableException(final String message) {
    super(message);
  }

  public SyncableException(final Throwable cause) {
    super(cause);
  }
}
