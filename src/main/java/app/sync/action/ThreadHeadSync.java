/*
 * Sends a HEAD request to the thread endpoint with no parser, parameters or headers, and returns 1
 * when it completes without throwing. mapHttpError turns four bad-request error codes into their
 * own result values.
 */
package app.sync.action;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import app.api.request.PepperApiService;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ThreadHeadSync extends Syncable {

  public ThreadHeadSync(Context context) {
    super(context);
  }

  @Override public int performSync(PepperApiService service) throws ErrorSyncableException {
    StringBuilder stringBuilder = service.buffer;

    URL url;

    stringBuilder.setLength(0);
    stringBuilder.append(app.network.ApiHost.url + "rest_api/v2/")
        .append("thread");
    try {
      url = new URL(stringBuilder.toString());

      // No parser is passed, so nothing is read from the response body; only whether the call
      // throws matters.
      service.executeRequest("HEAD", url, null, null, null, null, null);
    } catch (MalformedURLException  exception) {
      throw new ErrorSyncableException(exception);
    }

    return 1;
  }

  /**
   * For example, a 400 with ERROR_CODE_20019 returns 61534. A 400 with any other code, or any
   * other status, falls through to the base mapping.
   */
  @Override public int mapHttpError(HttpStatusCodeSyncableException exception, int confirmValue, ErrorCode errorCode) {
    switch (confirmValue) {
      case HttpURLConnection.HTTP_BAD_REQUEST:
        if (errorCode == ErrorCode.ERROR_CODE_20014) {
          return 61502;
        } else if (errorCode == ErrorCode.ERROR_CODE_20019) {
          return 61534;
        } else if (errorCode == ErrorCode.ERROR_CODE_20020) {
          return 61520;
        } else if (errorCode == ErrorCode.ERROR_CODE_20021) {
          return 61519;
        }
        break;
    }
    return super.mapHttpError(exception, confirmValue, errorCode);
  }
}
