/*
 * Fetches one group by id with a GET, stores the parsed FeedData in the shared database and keeps
 * the id the parser reports. mapHttpError turns a 404 with error code 20001 into deletion of the
 * local group row.
 */
package app.sync.action;

import android.content.Context;

import app.main.data.net.helpers.FeedDataSync;
import app.api.parser.FeedData;
import app.api.parser.GroupParser;
import app.api.request.PepperApiService;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

import java.net.MalformedURLException;
import java.net.URL;

public class GroupSync extends Syncable {

    /**
     * Starts as the requested id; after a sync that parsed items it is overwritten by
     * parser.groupId, and mapHttpError uses whatever value it holds.
     */
    public long groupId = -1;

    public GroupSync(Context context, long groupId) {
        super(context);
        this.groupId = groupId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int performSync(PepperApiService api) throws ErrorSyncableException {
        FeedData feedData = new FeedData();
        GroupParser parser = new GroupParser(context, feedData, 0, false);

        api.buffer.setLength(0);
        api.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("group").append('/').append(groupId);
        String url = api.buffer.toString();
        try {
            api.executeRequest("GET", new URL(url), parser, null, null, null, null);
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        // the response held no items
        if (parser.itemCount == 0) {
            // On an empty response, groupId keeps the requested value and nothing is written.
            return 2;
        }

        groupId = parser.groupId;

        FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, feedData);

        return 1;
    }

    @Override
    public int mapHttpError(HttpStatusCodeSyncableException e, int httpStatusCode, ErrorCode errorCode) {
        // A 404 with ERROR_CODE_20001 deletes the group row when groupId is set and returns 61466;
        // every other status or code goes to the base mapping.
        if (httpStatusCode == 404 && errorCode == ErrorCode.ERROR_CODE_20001) {
            /*
                Remove group entity if it no longer exists.
             */
            if (groupId != -1) {
                PepperApplication.sharedDatabase.groupDao().deleteById(groupId);
            }
            return 61466;
        }
        return super.mapHttpError(e, httpStatusCode, errorCode);
    }
}
