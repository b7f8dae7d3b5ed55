/*
 * Loads one page of up to 25 activity feed items, optionally bounded by after and not_after
 * values, and parses them into a FeedData that is written to the shared database in one
 * transaction. ActivityParser2 fills the FeedData from the response body, and UnseenCountsHandler
 * handles the response headers; both go to a single fetch call. Client credentials are checked
 * before any URL is built.
 */
package app.sync.action;

import android.content.Context;

import app.api.parser.ActivityParser2;
import app.api.parser.FeedData;
import app.api.request.PepperApiService;
import app.api.request.HttpHeader;
import app.helpers.CommonHelpers;
import app.main.data.net.helpers.FeedDataSync;
import app.network.headers.UnseenCountsHandler;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ActivityFeedSync extends Syncable
{
    /**
     * Set from the parser's hasBadge flag after a non-empty page; a page with no items leaves it
     * false.
     */
    public boolean hasMore = false;
    public final long after;
    public final long notAfter;
    public final ArrayList<Long> ids;

    /**
     * includes and marker are not stored; the listener goes to the base class.
     */
    public ActivityFeedSync(Context context, ActivityFeedListener listener, 
                         long after, long notAfter, ArrayList<Long> related,
                         boolean includes, ActivityFeedSyncMarker marker)
    {
        super(context, listener);
        this.after = after;
        this.notAfter = notAfter;
        this.ids = related;
    }
    
    @Override public int performSync(PepperApiService service)
        throws AuthTokenRequiredSyncableException, ErrorSyncableException 
    {
        FeedData data = new FeedData();
        ActivityParser2 activityHandler = new ActivityParser2(context, data, ids);
        UnseenCountsHandler handler = new UnseenCountsHandler(context, 0, null);
        if (!service.hasClientCredentials())
            throw new AuthTokenRequiredSyncableException();
        
        service.buffer.setLength(0);
        StringBuilder builder = service.buffer;
        CommonHelpers.appendStringsCharString(builder, app.network.ApiHost.url + "rest_api/v2/", "activity-v2", '?', "limit");
        builder.append('=').append(25);
        // Zero or negative values are left out of the query; positive values are passed to the
        // helper with a divisor of 1000.
        if (after > 0L)
            CommonHelpers.appendCharsAndDivision(service.buffer, '&', "after", '=', after, 1000L);
        if (notAfter > 0L)
            CommonHelpers.appendCharsAndDivision(service.buffer, '&', "not_after", '=', notAfter, 1000L);
        // The URL string is captured here because the format header below is built in the same
        // shared buffer, which would overwrite it.
        String url = service.buffer.toString();
        
        // the optional header is only sent when the handler provides one
        HttpHeader optionalHeader = handler.createHardwareIdHeader();
        // Two slots hold the counters and format headers, and a third is added only when a
        // hardware id header exists.
        HttpHeader[] headers = new HttpHeader[optionalHeader != null ? 3 : 2];
        headers[0] = handler.createIncludeCountersHeader();
        headers[1] = PepperApiService.activityListFormatHeader(service.buffer);
        if (optionalHeader != null)
            headers[2] = optionalHeader;
        try {
            service.fetch(new URL(url), activityHandler, headers, handler);
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
        
        // An empty page still applies the FeedData before returning 2.
        if (activityHandler.itemCount == 0) {
            FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, data);
            return 2;
        }
        
        // Only a first page, requested without an after value, that came back exactly full is
        // marked as having more. With 25 items, the limit sent, data.hasMore is set; 24 items, or
        // any page with a positive after, leaves it unset.
        if (after == 0L && activityHandler.itemCount == 25)
            data.hasMore = true;
        
        hasMore = activityHandler.hasBadge;
        FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, data);
        return 1;
    }
    
    public interface ActivityFeedListener extends SyncListener<ActivityFeedSync>
    {}
}
