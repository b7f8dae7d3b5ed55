/*
 * Fetches the device's keyword subscriptions and stores the parsed configuration. performSync
 * reads the device id, builds the subscriptions URL in the service's shared buffer and captures
 * it. It then reuses the buffer for the format header, fetches through a KeywordConfigParser and
 * writes the batch in one transaction. The return value is 2 when no items were parsed, 1
 * otherwise, and 6 when the device id cannot be read. mapHttpError maps two 400 error codes to
 * fixed results.
 */
package app.sync.action;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

import app.api.parser.FeedData;
import app.api.parser.KeywordConfigParser;
import app.api.parser.base.SessionParser;
import app.api.request.PepperApiService;
import app.api.request.HttpHeader;
import app.di.AppProviders;
import app.helpers.CommonHelpers;
import app.main.data.net.helpers.FeedDataSync;

import java.net.MalformedURLException;
import java.net.URL;

public class SubscriptionsSync extends Syncable {
  public SubscriptionsSync(Context context) {
    super(context);
  }

  @Override
  public int performSync(PepperApiService service)
      throws ErrorSyncableException {
    Context context = this.context;
    String hardwareId;
    // If the device id lookup fails, the error is logged and 6 is returned before the buffer or
    // the network is used.
    try {
      hardwareId = AppProviders.getDeviceId(context.getContentResolver());
    } catch (Exception ex) {
      AppProviders.logError(ex);
      return 6;
    }

    SessionParser parser = null;
    int status;
    {
      FeedData data = new FeedData();
      parser = new KeywordConfigParser(context, data, "subscribed", true, null);
      {
        service.buffer.setLength(0);
        StringBuilder url = service.buffer;
        CommonHelpers.appendStringsCharString(url,
                                              app.network.ApiHost.url + "rest_api/v2/",
                                              "keyword-v2",
                                              '/',
                                              "subscriptions");
        // The device id is the first query parameter and the platform is fixed, giving
        // ".../keyword-v2/subscriptions?hardware_id=<id>&platform=android".
        CommonHelpers.appendCharsAndStrings(url, '?', "hardware_id", '=', hardwareId);
        CommonHelpers.appendCharsAndStrings(url, '&', "platform", '=', "android");
        try {
          // The URL is captured before the buffer is cleared, because the header text overwrites
          // the same buffer.
          URL result = new URL(service.buffer.toString());
          {
            service.buffer.setLength(0);
            StringBuilder header = service.buffer;
            // The buffer was just emptied, so no comma is added and the header value is exactly
            // "message=with_code".
            if (header.length() > 0) {
              header.append(",");
            }
            header.append("message")
                  .append("=")
                  .append("with_code");
          }
          service.fetch(result, parser, new HttpHeader[]{new HttpHeader("Pepper-JSON-Format",
                                                             service.buffer.toString())});
        } catch (MalformedURLException ex) {
          throw new ErrorSyncableException(ex);
        }
      }
      // The batch is written before the item count is checked, so it is stored even when the
      // result is 2.
      FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, data);
    }
    if (parser.itemCount == 0) {
      status = 2;
    } else {
      status = 1;
    }
    return status;
  }

  @Override
  public int mapHttpError(HttpStatusCodeSyncableException ex,
                          int statusCode,
                          ErrorCode errorCode) {
    if (statusCode == 400) {
      if (errorCode == ErrorCode.ERROR_CODE_20007) {
        return 61460;
      } else if (errorCode == ErrorCode.ERROR_CODE_3) {
        return 61486;
      }
    }

    return super.mapHttpError(ex, statusCode, errorCode);
  }
}
