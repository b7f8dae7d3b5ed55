/*
 * Runs a server sync as a task and turns its outcome into one integer result code. run() fetches a
 * PepperApiService for the current user when none is set, calls the subclass's performSync with
 * it, and tells the optional listener only when that call returns normally. Thrown exceptions are
 * mapped instead: validation failures by the first invalid field name, other HTTP failures through
 * mapHttpError, and network failures by their cause. Data for callers lands in the public fields
 * invalidFields, errorMessage and httpStatusCode, and the session is cleared after every run.
 */
package com.pelnono.apps.android.api.sync.base;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.pelnono.apps.android.api.exception.AfterOkSyncableException;
import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.exception.SyncableException;
import com.pelnono.apps.android.api.exception.ValidationException;
import com.pelnono.presentation.logout.LogoutActivity;

import app.api.request.PepperApiService;
import startup.task.base.Task;
import app.di.AppProviders;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public abstract class Syncable extends Task {

  /**
   * Known server error codes, each wrapping its numeric code; they are parcelled by constant name
   * rather than by number.
   */
  public enum ErrorCode implements Parcelable {
    ERROR_CODE_UNDEFINED(-51966),
    ERROR_CODE_20001(20001),
    ERROR_CODE_20002(20002),
    ERROR_CODE_20003(20003),
    ERROR_CODE_20004(20004),
    ERROR_CODE_20005(20005),
    ERROR_CODE_20006(20006),
    ERROR_CODE_20007(20007),
    ERROR_CODE_20008(20008),
    ERROR_CODE_20009(20009),
    ERROR_CODE_20010(20010),
    ERROR_CODE_20011(20011),
    ERROR_CODE_20012(20012),
    ERROR_CODE_20013(20013),
    ERROR_CODE_20014(20014),
    ERROR_CODE_20015(20015),
    ERROR_CODE_20016(20016),
    ERROR_CODE_20017(20017),
    ERROR_CODE_20018(20018),
    ERROR_CODE_20019(20019),
    ERROR_CODE_20020(20020),
    ERROR_CODE_20021(20021),
    ERROR_CODE_20022(20022),
    ERROR_CODE_20023(20023),
    ERROR_CODE_20024(20024),
    ERROR_CODE_20025(20025),
    ERROR_CODE_20027(20027),
    ERROR_CODE_20028(20028),
    ERROR_CODE_20030(20030),
    ERROR_CODE_20032(20032),
    ERROR_CODE_20033(20033),
    ERROR_CODE_20034(20034),
    ERROR_CODE_20035(20035),
    ERROR_CODE_20038(20038),
    ERROR_CODE_20039(20039),
    ERROR_CODE_20040(20040),
    ERROR_CODE_20041(20041),
    ERROR_CODE_20042(20042),
    ERROR_CODE_20043(20043),
    ERROR_CODE_20044(20044),
    ERROR_CODE_20045(20045),
    ERROR_CODE_20047(20047),
    ERROR_CODE_20050(20050),
    ERROR_CODE_20100(20100),
    ERROR_CODE_20102(20102),
    ERROR_CODE_20103(20103),
    ERROR_CODE_20104(20104),
    ERROR_CODE_20105(20105),
    ERROR_CODE_3(3),
    ERROR_CODE_40001(40001),
    ERROR_CODE_4010(4010),
    ERROR_CODE_5030(5030);

    public int code;

    ErrorCode(int code) {
      this.code = code;
    }

    /**
     * Linear scan over all constants; a number with no constant, for example 20026 or 20029,
     * yields ERROR_CODE_UNDEFINED instead of null, so callers can compare with == without a null
     * check.
     */
    public static ErrorCode fromCode(int code) {
      for (ErrorCode errorCode : ErrorCode.values()) {
        if (errorCode.code == code) {
          return errorCode;
        }
      }

      return ERROR_CODE_UNDEFINED;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(name());
    }

    public static final Creator<ErrorCode> CREATOR = new Creator() {

      @Override
      public ErrorCode createFromParcel(final Parcel source) {
        // Only the constant name travels in the parcel, so valueOf resolves it back, and a name
        // that matches no constant makes valueOf throw IllegalArgumentException.
        return valueOf(source.readString());
      }

      @Override
      public ErrorCode[] newArray(final int size) {
        return new ErrorCode[size];
      }
    };
  }

  /**
   * Callback for a finished sync; it receives the syncable itself and the code performSync
   * returned.
   */
  public interface SyncListener<S extends Syncable> {
    void onSyncFinished(S syncable, int result);
  }

  public final Context                    context;
  /**
   * Null when built with the one-argument constructor, in which case no one is notified.
   */
  public final SyncListener               listener;
  /**
   * Left null to let run() fetch the current user's service; a value set before run() is used for
   * that one run only, because run() resets it to null at the end.
   */
  public       PepperApiService                 session;
  /**
   * Holds the validation messages, not field names, on the thread_location_selected and
   * unknown-field paths.
   */
  public       ArrayList<String>          invalidFields;
  /**
   * Set by mapHttpError only for status codes it does not otherwise handle.
   */
  public       String                     errorMessage;
  /**
   * Recorded by mapHttpError for every non-validation HTTP failure.
   */
  public       int                        httpStatusCode;

  public Syncable(Context context) {
    this.context = context;
    this.listener = null;
  }

  public Syncable(Context context, SyncListener listener) {
    this.context = context;
    this.listener = listener;
  }

  @Override
  public int run() {
    // Stays 0 when performSync throws a SyncableException whose cause is neither an unknown host
    // nor a socket timeout.
    int result = 0;
    if (session == null) {
      session = PepperApiService.fromCurrentUser(context);
    }

    try {
      result = performSync(session);
      // The listener hears only about normal returns; every exception path below skips it.
      if (listener != null) {
        listener.onSyncFinished(this, result);
      }
    }
    catch (AuthTokenRequiredSyncableException e) {
      result = 5;
    }
    catch (AfterOkSyncableException e) {
      AppProviders.logException(e);
      e.getMessage();
      result = 4;
    }
    catch (HttpStatusCodeSyncableException e) {
      // A response counts as a validation failure only when it has at least one message and
      // exactly one field per message; for example, two messages with one field fall through to
      // mapHttpError.
      final boolean isAValidationException = e.validationMessages != null && !e.validationMessages.isEmpty() && e.validationFields != null && e.validationFields.size() == e
        .validationMessages.size();
      if (!isAValidationException) {
        result = mapHttpError(e, e.statusCode, e.errorCode);
      }
      else {
        String fieldName = null;
        // Only the first invalid field decides the result; any later fields are ignored.
        if (e.validationFields != null && e.validationFields.size() > 0) {fieldName = e.validationFields.get(0);}

        // Each known field name maps to its own result code; for example, a rejected price gives
        // 40982.
        switch (fieldName) {
          case "username":
            result = 40994;
            break;
          case "password":
            result = 40980;
            break;
          case "email":
            result = 40966;
            break;
          case "title":
            result = 40991;
            break;
          case "content":
            result = 40962;
            break;
          case "description":
            result = 40964;
            break;
          case "type_id":
            result = 40992;
            break;
          case "next_best_price":
            result = 40979;
            break;
          case "price":
            result = 40982;
            break;
          case "shipping_costs":
            result = 40988;
            break;
          case "merchant_id":
            result = 40977;
            break;
          case "group_id":
            result = 40970;
            break;
          case "thread_location_selected":
            result = 40976;
            invalidFields = e.validationMessages;
            break;
          case "percentage_off":
            result = 40981;
            break;
          case "price_off":
            result = 40983;
            break;
          case "temperature":
            result = 40990;
            break;
          case "days":
            result = 40963;
            break;
          case "ends":
            result = 40968;
            break;
          case "starts":
            result = 40989;
            break;
          case "morph_to":
            result = 40978;
            break;
          case "image_url":
            result = 40973;
            break;
          case "images[]":
            result = 40972;
            break;
          case "description_images[]":
            result = 40965;
            break;
          case "image":
            result = 40971;
            break;
          case "event_id":
            result = 40967;
            break;
          case "token":
            result = 40960;
            break;
          case "code":
            result = 40995;
            break;
          case "query":
            result = 40984;
            break;
          case "limit":
            result = 40974;
            break;
          case "return_url":
            result = 40986;
            break;
          case "list":
            result = 40975;
            break;
          case "avatar":
            result = 40961;
            break;
          case "filter_type":
            result = 40969;
            break;
          case "section":
            result = 40987;
            break;
          case "uri":
            result = 40993;
            break;
          case "reason":
            result = 40985;
            break;
          default:
            // Unknown field names are logged as a ValidationException carrying the first message
            // and reported as the generic validation result 15.
            ArrayList<String> messages = e.validationMessages;
            String errorMessage = messages != null ? messages.get(0) : null;
            AppProviders.logException(new ValidationException(fieldName, errorMessage));
            invalidFields = messages;
            result = 15;
            break;
        }
      }
    }
    catch (SyncableException e) {
      // This handler sits last, so the more specific handlers above claim any exception they match
      // first; network failures are told apart by the wrapped cause, an unknown host giving 14 and
      // a socket timeout 13.
      Throwable cause = e.getCause();
      if (cause instanceof UnknownHostException) {
        result = 14;
      }
      else if (cause instanceof SocketTimeoutException) {
        result = 13;
      }
      else {
        AppProviders.logException(e);
      }
    }
    // Cleared on every path, success or failure, so the next run fetches a new service unless one
    // is set again.
    session = null;
    return result;
  }

  public abstract int performSync(PepperApiService session) throws SyncableException;

  /**
   * Records the status first and then maps it; some 401 codes also launch LogoutActivity before
   * returning.
   */
  public int mapHttpError(final HttpStatusCodeSyncableException exception, final int statusCode, final ErrorCode errorCode) {
    httpStatusCode = statusCode;
    switch (statusCode) {
      // A bad gateway or a gateway timeout both give 8.
      case HttpURLConnection.HTTP_BAD_GATEWAY:
      case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
        return 8;
      case HttpURLConnection.HTTP_INTERNAL_ERROR:
        return 11;
      case HttpURLConnection.HTTP_NOT_IMPLEMENTED:
      case 505:
      case 506:
      case 507:
      case 508:
      case 509:
      case 510:
      case 511:
        return 9;
      case HttpURLConnection.HTTP_UNAVAILABLE:
        // A 503 splits on the server error code: ERROR_CODE_5030 gives 3, and any other code gives
        // 12.
        if (errorCode == ErrorCode.ERROR_CODE_5030) {
          return 3;
        }
        else {
          return 12;
        }
      case HttpURLConnection.HTTP_UNAUTHORIZED:
        // For a 401 the error code is checked before the message text; four codes log the user out
        // with the server's message, each with its own result, while ERROR_CODE_4010 returns 7
        // without logging out.
        if (errorCode == ErrorCode.ERROR_CODE_20042) {
          LogoutActivity.launch(context, exception.errorMessage);
          return 61532;
        }
        else if (errorCode == ErrorCode.ERROR_CODE_20035) {
          LogoutActivity.launch(context, exception.errorMessage);
          return 61538;
        }
        else if (errorCode == ErrorCode.ERROR_CODE_20018) {
          LogoutActivity.launch(context, exception.errorMessage);
          return 61519;
        }
        else if (errorCode == ErrorCode.ERROR_CODE_20043) {
          LogoutActivity.launch(context, exception.errorMessage);
          return 61520;
        }
        else if (errorCode == ErrorCode.ERROR_CODE_4010) {
          return 7;
        }
        else if ("You have provided an invalid token.".equals(exception.errorMessage)) {
          // the token is no longer valid: log the user out
          LogoutActivity.launch(context, exception.errorMessage);
          return 10;
        }
        else if ("Your oauth signature is invalid.".equals(exception.errorMessage)) {
          return 6;
        }
        // A 401 with no recognised code or message gives the same 11 as an internal error.
        return 11;
      default:
        // every status code above 504 is treated as not implemented
        if (statusCode > 504) {
          return 9;
        }
        String outputMessage = "onReceiveErrorHttpStatusCode() unhandled error statusCode = " + statusCode + " errorCode = " + errorCode;

        // Remaining codes up to 504, such as 400, 403 or 404, are logged, their message is kept in
        // errorMessage, and the result is 0.
        AppProviders.logException(exception);
        this.errorMessage = exception.errorMessage;

        return 0;
    }
  }
}
