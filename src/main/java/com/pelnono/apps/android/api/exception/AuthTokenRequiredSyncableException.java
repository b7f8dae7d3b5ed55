package com.pelnono.apps.android.api.exception;

/**
 * The call needs a signed-in user and the service holds no user token.
 */
public class AuthTokenRequiredSyncableException extends SyncableException {

  public AuthTokenRequiredSyncableException() {
    super("auth token required");
  }
}
