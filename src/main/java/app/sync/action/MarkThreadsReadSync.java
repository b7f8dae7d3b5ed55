/*
 * Marks all activities as read on the server through readAllActivities, with UnseenCountsHandler
 * processing the response headers. It then records the result locally by applying a FeedData with
 * threadsRead set in one transaction. A failure in either step is rethrown as
 * AfterOkSyncableException.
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

public class MarkThreadsReadSync extends Syncable
{
    public MarkThreadsReadSync(Context context, MarkThreadsReadSyncMarker marker) 
    {
        super(context);
    } 
    
    @Override public int performSync(PepperApiService service) throws AfterOkSyncableException 
    {
        try {
            FeedData data = new FeedData();
            UnseenCountsHandler countHandler = new UnseenCountsHandler(context, 0, null);
            service.readAllActivities(countHandler);
            // The flag is set only after readAllActivities returns, so a failed request never
            // writes threadsRead to the database.
            data.threadsRead = true;
            FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, data);
            return 1;
        } catch (Exception e) {
            throw new AfterOkSyncableException(e);
        }
    }
    
    @Override public int mapHttpError(HttpStatusCodeSyncableException exception,
            int status, Syncable.ErrorCode errorCode)
    {
        if (status == HttpURLConnection.HTTP_BAD_REQUEST) {
            // For status 400, code 20001 returns 61449 and code 20002 returns 61516; all other
            // cases use the base mapping.
            if (errorCode == Syncable.ErrorCode.ERROR_CODE_20001)
                return 61449;
            else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20002)
                return 61516;
        }
        return super.mapHttpError(exception, status, errorCode);
    }
}
