package com.pelnono.apps.android.api.exception;

/**
 * The server answered, but the work that follows the answer failed. Message sends attach the
 * local message id, the server message id and the text so that the caller can retry.
 */
public class AfterOkSyncableException extends SyncableException {

  public String localId;
  public long   messageId;
  public String text;

  public AfterOkSyncableException(final Throwable cause) {
    super(cause);
  }
}
