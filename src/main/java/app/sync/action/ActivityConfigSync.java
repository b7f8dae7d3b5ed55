/*
 * Fetches the activity group configuration from the API and exposes it through the public groups
 * array, which the caller reads after the sync. The URL is built in the service's shared buffer
 * and turned into a URL object first, because the same buffer is then cleared and reused to build
 * the format header.
 */
package app.sync.action;

import android.content.Context;

import app.api.parser.ActivityGroupParser;
import app.api.request.PepperApiService;
import app.api.request.HttpHeader;
import app.helpers.CommonHelpers;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.object.PepperActivityGroup;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;

public class ActivityConfigSync extends Syncable
{
    /**
     * Filled only after the fetch returns; it stays null if performSync throws.
     */
    public PepperActivityGroup[] groups;
    
    public ActivityConfigSync(Context context) 
    {
        super(context);
    }
    
    @Override public int performSync(PepperApiService service) throws ErrorSyncableException 
    {
        ActivityGroupParser groupHandler = new ActivityGroupParser();
        service.buffer.setLength(0);
        CommonHelpers.appendStringsCharString(service.buffer, app.network.ApiHost.url + "rest_api/v2/", "activity-v2", '/', "configuration");
        try {
            URL url = new URL(service.buffer.toString());
            StringBuilder builder = service.buffer;
            builder.setLength(0);
            if (builder.length() > 0) {
                builder.append(",");
            }
            StringBuilder format = builder.append("message").append("=").append("with_code");
            service.fetch(url, groupHandler, new HttpHeader[]{new HttpHeader("Pepper-JSON-Format", format.toString())});
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
        groups = groupHandler.groups.toArray(new PepperActivityGroup[0]);
        if (groups == null)
            return 0;
        // An empty configuration returns 2, so callers can tell it apart from 1, which means at
        // least one group arrived.
        if (groups.length <= 0)
            return 2;
        return 1;
    }
}
