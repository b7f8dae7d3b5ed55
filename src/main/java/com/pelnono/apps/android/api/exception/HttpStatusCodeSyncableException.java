package com.pelnono.apps.android.api.exception;

import com.pelnono.apps.android.api.sync.base.Syncable;

import java.util.ArrayList;

/**
 * The server answered with an HTTP error status; calls that may throw ErrorSyncableException may
 * throw this one. JsonParser.parseErrors fills the message, the
 * error code and the validation field/message pairs from the error body.
 */
public class HttpStatusCodeSyncableException extends ErrorSyncableException {

  public final int                statusCode;
  public Syncable.ErrorCode       errorCode = Syncable.ErrorCode.ERROR_CODE_UNDEFINED;
  public String                   errorMessage;
  public ArrayList<String>        validationFields;
  public ArrayList<String>        validationMessages;

  public HttpStatusCodeSyncableException(final int statusCode) {
    super("HTTP status code " + statusCode);
    this.statusCode = statusCode;
  }
}
