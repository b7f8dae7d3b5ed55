/*
 * Fetches the list of popular keywords for this device and platform and stores the parsed result
 * through FeedDataSync. KeywordConfigParser receives the FeedData and the string populars. The URL
 * is built in the shared buffer and captured before the buffer is reused for the format header.
 */
package app.sync.action;

import android.content.Context;

import app.api.parser.FeedData;
import app.api.parser.KeywordConfigParser;
import app.api.request.PepperApiService;
import app.api.request.HttpHeader;
import app.di.AppProviders;
import app.helpers.CommonHelpers;
import app.main.data.net.helpers.FeedDataSync;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

import java.net.MalformedURLException;
import java.net.URL;

public class PopularKeywordsSync extends Syncable
{
    public PopularKeywordsSync(Context context) 
    {
        super(context);
    }
    
    @Override public int performSync(PepperApiService service) throws ErrorSyncableException 
    {
        String hardwareId;
        // If the device id cannot be read, the error is logged and the sync returns 6 without any
        // request; the unsubscribe sync returns 2 in the same case.
        try { hardwareId = AppProviders.getDeviceId(context.getContentResolver()); } catch (Exception e) {
            AppProviders.logException(e);
            return 6;
        }
        FeedData data = new FeedData();
        KeywordConfigParser handler = new KeywordConfigParser(context, data, "populars", true, null);
        service.buffer.setLength(0);
        StringBuilder builder = service.buffer;
        CommonHelpers.appendStringsCharString(builder, app.network.ApiHost.url + "rest_api/v2/", "keyword-v2", '/', "popular");
        CommonHelpers.appendCharsAndStrings(builder, '?', "hardware_id", '=', hardwareId);
        CommonHelpers.appendCharsAndStrings(builder, '&', "platform", '=', "android");
        try {
            URL url = new URL(service.buffer.toString());
            StringBuilder headerBuilder = service.buffer;
            headerBuilder.setLength(0);
            if (headerBuilder.length() > 0) {
                headerBuilder.append(",");
            }
            StringBuilder format = headerBuilder.append("message").append("=").append("with_code");
            service.fetch(url, handler, new HttpHeader[]{new HttpHeader("Pepper-JSON-Format", format.toString())});
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
        // The data is applied before the count check, so an empty response is still written and
        // then returns 2.
        FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, data);
        if (handler.itemCount == 0)
            return 2;
        return 1;
    }
}
