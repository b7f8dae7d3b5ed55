/*
 * Deletes the server-side subscription for one keyword, then removes the matching local entry. The
 * device id is read first, and the local KeywordEntry is looked up by the keyword string; its id
 * is sent as keyword_id in a DELETE request. Only after that request returns is the id added to
 * FeedData.ids and applied to the database, and an analytics event logged. mapHttpError maps three
 * 400 error codes to custom results.
 */
package app.sync.action;

import android.content.Context;

import app.api.parser.FeedData;
import app.api.request.PepperApiService;
import app.api.request.HttpHeader;
import app.criteria.model.KeywordEntry;
import app.di.AppProviders;
import app.ixdetix.Analytics;
import app.main.data.net.helpers.FeedDataSync;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.exception.SyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Removes this device's subscription to one keyword on the server. It then passes the local
 * entry's id through FeedData.ids to BririniaSync.applyInTransaction.
 */
public class KeywordUnsubscribeSync extends Syncable
{
    /**
     * Used as the lookup value for subscribedKeywordDao().findByHash; it is not sent to the server
     * itself.
     */
    public final String keyword;

    public KeywordUnsubscribeSync(Context context, String keyword, KeywordUnsubscribeSyncMarker marker) 
    {
        super(context);
        this.keyword = keyword;
    }
    
    @Override public int performSync(PepperApiService service) throws SyncableException
    {
        String hardwareId;
        // Any failure reading the device id is logged and ends the sync with result 2 before any
        // request is sent.
        try { hardwareId = AppProviders.getDeviceId(context.getContentResolver()); } catch (Exception e) { 
            AppProviders.logException(e);
            return 2;
        }
        KeywordEntry k = PepperApplication.sharedDatabase.subscribedKeywordDao().findByHash(keyword);
        // Without a local entry there is no keyword id to send, so the sync stops with result 6.
        if (k == null) 
            return 6;
        
        FeedData data = new FeedData();
        long keywordId = k.id;
        try {
            // service.buffer is shared scratch space. The URL string must be taken before
            // it is cleared again for the header.
            service.buffer.setLength(0);
            // With device id d1 and keyword id 9, the URL ends
            // keyword-v2/subscriptions?hardware_id=d1&platform=android&keyword_id=9.
            service.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("keyword-v2").append('/')
                    .append("subscriptions").append('?').append("hardware_id").append('=').append(hardwareId).append('&')
                    .append("platform").append('=').append("android").append('&').append("keyword_id").append('=')
                    .append(keywordId);
            URL url = new URL(service.buffer.toString());
            StringBuilder builder = service.buffer;
            builder.setLength(0);
            if (builder.length() > 0) {
                builder.append(",");
            }
            StringBuilder format = builder.append("message").append("=").append("with_code");
            service.executeRequest("DELETE", url, null, null, null, new HttpHeader[]{new HttpHeader("Pepper-JSON-Format", format.toString())}, null);
        } catch (MalformedURLException e) {
            SyncableException exception = new ErrorSyncableException(e);
            exception.hardwareId = hardwareId;
            exception.keywordId = keywordId;
            throw exception;
        }
        // A new FeedData may have no id list yet, so one is created before the local id is added.
        if (data.ids == null)
            data.ids = new ArrayList<>();
        data.ids.add(k.id);
        FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, data);
        Analytics.logEvent(context, "keyword_ka_removed", null);
        
        return 1;
    }
    
    @Override public int mapHttpError(HttpStatusCodeSyncableException exception, int status, Syncable.ErrorCode errorCode)
    {
        if (status == HttpURLConnection.HTTP_BAD_REQUEST) {
            if (errorCode == Syncable.ErrorCode.ERROR_CODE_3)
                return 61486;
            else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20002)
                return 61501;
            else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20007)
                return 61460;
        }
          
        return super.mapHttpError(exception, status, errorCode);
    }
}
