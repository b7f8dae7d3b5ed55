/*
 * Asks the server, through the service's seeAllActivities call, to mark all activities as seen,
 * with UnseenCountsHandler processing the response headers. It then applies a FeedData in one
 * database transaction. Any exception from either step is rethrown as AfterOkSyncableException.
 */
package app.sync.action;

import android.content.Context;

import app.api.parser.FeedData;
import app.api.request.PepperApiService;
import app.main.data.net.helpers.FeedDataSync;
import app.network.headers.UnseenCountsHandler;

import com.pelnono.apps.android.api.exception.AfterOkSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

import java.net.HttpURLConnection;

public class MarkNotificationsReadSync extends Syncable
{
    public MarkNotificationsReadSync(Context context, MarkNotificationsReadSyncMarker marker) 
    {
        super(context);
    } 
    
    @Override public int performSync(PepperApiService service) throws AfterOkSyncableException 
    {
        try {
            FeedData data = new FeedData();
            UnseenCountsHandler countHandler = new UnseenCountsHandler(context, 0, null);
            service.seeAllActivities(countHandler);
            FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, data);
            return 1;
        } catch (Exception e) {
            throw new AfterOkSyncableException(e);
        }
    }
    
    @Override public int mapHttpError(HttpStatusCodeSyncableException exception,
            int status, Syncable.ErrorCode errorCode)
    {
        // Only a 400 with code 20002 is mapped here, to 61449. The threads variant maps 20001 to
        // 61449 and 20002 to 61516.
        if (status == HttpURLConnection.HTTP_BAD_REQUEST) {
            if (errorCode == Syncable.ErrorCode.ERROR_CODE_20002)
                return 61449;
        }
        return super.mapHttpError(exception, status, errorCode);
    }
}
