/*
 * Marks one activity as read on the server with a POST that asks for the activity to be returned,
 * then stores the parsed result in the local database. BadgeParser2 parses the body into a
 * FeedData, and UnseenCountsHandler processes the response headers. mapHttpError turns specific
 * 400 error codes into custom result codes, and for one of them it also deletes the activity
 * locally.
 */
package app.sync.action;

import android.content.Context;

import app.api.parser.BadgeParser2;
import app.api.parser.FeedData;
import app.api.request.ActivityTypeBody;
import app.api.request.PepperApiService;
import app.api.request.HttpHeader;
import app.helpers.CommonHelpers;
import app.main.data.net.helpers.FeedDataSync;
import app.network.headers.UnseenCountsHandler;
import app.network.headers.base.HeaderHandler;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ActivityMarkReadSync extends Syncable
{
    public final long activityId;
    /**
     * A value of -1 or below means there is no cursor; it decides whether a request body is built.
     */
    public final long cursor;

    public ActivityMarkReadSync(Context context, long activityId, long cursor, ActivityMarkReadSyncMarker marker) 
    {
        super(context);
        this.activityId = activityId;
        this.cursor = cursor;
    }
    
    @Override public int performSync(PepperApiService service) 
        throws AuthTokenRequiredSyncableException, ErrorSyncableException
    {
        FeedData data = new FeedData();
        BadgeParser2 badgeHandler = new BadgeParser2(context, data);
        UnseenCountsHandler handler = new UnseenCountsHandler(context, 0, null);
        if (!service.hasClientCredentials())
            throw new AuthTokenRequiredSyncableException();
        
        // The URL is assembled in the service's shared buffer and copied to a string before the
        // format header is built in that same buffer.
        service.buffer.setLength(0);
        StringBuilder builder = service.buffer;
        CommonHelpers.appendStringsChar(builder, app.network.ApiHost.url + "rest_api/v2/", "activity-v2", '/');
        CommonHelpers.appendLongCharString(builder, activityId, '/', "mark_read");
        CommonHelpers.appendCharsAndStrings(service.buffer, '?', "return_activity", '=', "true");
        String url = service.buffer.toString();
        
        HttpHeader optionalHeader = handler.createHardwareIdHeader();
        HttpHeader[] headers = new HttpHeader[optionalHeader == null ? 2 : 3];
        headers[0] = handler.createIncludeCountersHeader();
        headers[1] = PepperApiService.activityFormatHeader(service.buffer);
        if (optionalHeader != null)
            headers[2] = optionalHeader;
        // a body is only sent for a valid cursor
        ActivityTypeBody body = cursor > -1L ? new ActivityTypeBody(service, cursor) : null;
        try {
            service.executeRequest("POST", new URL(url), badgeHandler, null, body, headers, new HeaderHandler[]{handler});
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
        // Unlike the feed sync, an empty response returns 2 without writing anything to the
        // database.
        if (badgeHandler.itemCount == 0)
            return 2;
        
        FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, data);
        return 1;
    }
    
    @Override public int mapHttpError(HttpStatusCodeSyncableException exception,
            int status, Syncable.ErrorCode errorCode)
    {
        if (status == HttpURLConnection.HTTP_BAD_REQUEST) {
            // For status 400, code 20001 maps to 61449, and code 20002 removes the activity row by
            // its id before returning 61516. Any other status or code goes to the base mapping.
            if (errorCode == Syncable.ErrorCode.ERROR_CODE_20001)
                return 61449;
            else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20002) {
                PepperApplication.sharedDatabase.activitiesDao().deleteById(activityId);
                return 61516;
            }
        }
        return super.mapHttpError(exception, status, errorCode);
    }
}
