/*
 * Fetches the suggested group keywords for this device and stores them. The service's shared
 * buffer is used first for the URL, which carries the device id and a fixed platform, and then for
 * the "message=with_code" format header. A KeywordConfigParser with the "groups" label fills a
 * FeedData batch, which is written in one transaction. The result is 6 if the device id cannot be
 * read, 2 for zero parsed items and 1 otherwise. There is no mapHttpError override, so every HTTP
 * error is mapped by the superclass.
 */
package app.sync.action;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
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

public class SuggestedGroupKeywordsSync extends Syncable {
  public SuggestedGroupKeywordsSync(Context context) {
    super(context);
  }

  @Override
  public int performSync(PepperApiService service)
      throws ErrorSyncableException {
    Context context = this.context;
    String hardwareId;
    try {
      // If the device id lookup fails, the error is logged and 6 is returned without making a
      // request.
      hardwareId = AppProviders.getDeviceId(context.getContentResolver());
    } catch (Exception ex) {
      AppProviders.logError(ex);
      return 6;
    }

    SessionParser parser = null;
    int status;
    {
      FeedData data = new FeedData();
      parser = new KeywordConfigParser(context, data, "groups", true, null);
      {
        service.buffer.setLength(0);
        StringBuilder url = service.buffer;
        CommonHelpers.appendStringsCharString(url,
                                              app.network.ApiHost.url + "rest_api/v2/",
                                              "keyword-v2",
                                              '/',
                                              "suggested-group-keywords");
        // The query gives
        // ".../keyword-v2/suggested-group-keywords?hardware_id=<id>&platform=android".
        CommonHelpers.appendCharsAndStrings(url, '?', "hardware_id", '=', hardwareId);
        CommonHelpers.appendCharsAndStrings(url, '&', "platform", '=', "android");
        try {
          // The URL must be captured before the buffer is cleared for the header on the next
          // lines.
          URL result = new URL(service.buffer.toString());
          {
            service.buffer.setLength(0);
            StringBuilder header = service.buffer;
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
      // The batch is stored before the item count is checked, so an empty parse still triggers the
      // database write.
      FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, data);
    }
    if (parser.itemCount == 0) {
      status = 2;
    } else {
      status = 1;
    }
    return status;
  }
}
