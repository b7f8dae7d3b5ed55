/*
 * Downloads the badge list at most about once a day unless forced, parses it into a FeedData and
 * writes it to the database in one transaction. The time of the last fetch is kept in
 * AppPreferences under last_date_sync_badges and read back on the next call to decide whether to
 * skip the network.
 */
package app.sync.action;

import android.content.Context;

import app.account.prefs.AppPreferences;
import app.api.parser.BadgeParser;
import app.api.parser.FeedData;
import app.api.request.PepperApiService;
import app.api.request.HttpHeader;
import app.ixdetix.AppHelpers;
import app.main.data.net.helpers.FeedDataSync;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

import java.net.MalformedURLException;
import java.net.URL;

public class BadgeSync extends Syncable
{
    public final boolean forceSync;
    /**
     * Falls back to a new AppPreferences for the context when the caller passes null; onlyVersion
     * and marker are not stored.
     */
    public final AppPreferences preferences;

    public BadgeSync(Context context, AppPreferences preferences,
            boolean updateBadgeDb, boolean onlyVersion, BadgeSyncMarker marker) 
    {
        super(context);
        forceSync = updateBadgeDb;
        if (preferences == null)
            this.preferences = new AppPreferences(context);
        else
            this.preferences = preferences;
    }

    @Override public int performSync(PepperApiService service) throws ErrorSyncableException
    {
        // Without forceSync, a fetch less than one day old returns 1 at once with no request; a
        // missing timestamp reads as 0.
        if (!forceSync) {
            long lastSync = preferences.getPreferences().getLong("last_date_sync_badges", 0L);
            if (!AppHelpers.isOlderThanOneDay(lastSync))
                return 1;
        }
        
        FeedData data = new FeedData();
        BadgeParser badgeHandler = new BadgeParser(context, data);
        service.buffer.setLength(0);
        service.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("badge");
        String url = service.buffer.toString();
        HttpHeader[] headers = new HttpHeader[1];
        // The URL string was already taken, so the buffer is reused for the header. Traced, the
        // value becomes badge=full,message=with_code, because the first separator check sees an
        // empty buffer.
        StringBuilder builder = service.buffer;
        builder.setLength(0);
        if (builder.length() > 0) {
            builder.append(",");
        }
        builder.append("badge");
        builder.append("=");
        builder.append("full");
        if (builder.length() > 0) {
            builder.append(",");
        }
        StringBuilder format = builder.append("message").append("=").append("with_code");
        headers[0] = new HttpHeader("Pepper-JSON-Format", format.toString());
        try {
            service.fetch(new URL(url), badgeHandler, headers);
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
        
        // The timestamp is saved only after fetch returns without throwing and before the item
        // count check, so an empty response still restarts the one-day window.
        AppPreferences.PreferencesEditor e = preferences.edit();
        long currentTimeMillis = System.currentTimeMillis();
        e.editor.putLong("last_date_sync_badges", currentTimeMillis);
        e.editor.apply();
        
        if (badgeHandler.itemCount == 0)
            return 2;
        
        FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, data);
        return 1;
    }
}
