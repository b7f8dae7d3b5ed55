/*
 * Turns a link into screen intents. It normalises the URI, then looks up a stored destination hash
 * for it or resolves one with a DestinationFromUrlSyncable, and builds intents from the stored
 * destination details. A not-found result is stored as a marker hash, so later cached lookups of
 * the same link stop without a new sync. The returned bundle carries the final status, the
 * normalised URI and, on success, the intents.
 */
package f.a.g.a.h.a.loaders;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelnono.apps.android.app.PepperApplication;

import app.criteria.model.DestinationUrlEntity;
import app.database.details.DestinationDetails;
import app.sync.action.DestinationFromUrlSyncable;
import startup.task.base.ChainedTask;
import app.ixdetix.DestinationIntents;
import app.tasks.runner.Loader;
import app.feed.model.JsonContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link DeepLinkTask} resolves an uri path and returns an array of
 * {@link Intent} to open the related item screen.
 */
public class DeepLinkTask extends Loader {
    public Uri uri;

    public DeepLinkTask(Context context, Bundle x) {
        super(context, x);
    }

    @Override
    public Object loadInBackground() {
        try {
            return resolveUri();
        } catch (JSONException e) {
            // A JSONException from building the context object is rethrown unchecked, so it leaves
            // the load instead of producing a status.
            throw new RuntimeException(e);
        }
    }

    public Object resolveUri()
            throws JSONException {
        // Status starts at 2. A null uri, missing destination details or an empty intent array
        // leave it at 2.
        int status = 2;
        if (uri != null) {
            if (!TextUtils.isEmpty(uri.getScheme())) {
                // Any URI with a scheme, such as http, is rewritten to https; a URI without a
                // scheme is left as is.
                uri = uri.buildUpon().scheme("https").build();
            }
            // clear the app query parameter
            final String resolvedUri = DestinationIntents.removeQueryParameter(
                    this.uri, "android_app").toString();
            // resolvedUri, the URI without android_app, is the key for both the cache lookup and
            // the sync. The uri field keeps that parameter for the reuse check below.
            Context context = this.context;
            SharedPreferences sharedPreferences = context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
            Intent[] intentsFromItem = null;
            String sharedPreferenceBririNiaToken = sharedPreferences.getString("pepper_bririnia_configuration_token", null);
            String resolvedUrl;
            // With a bririnia token other than NO_BRIRINIA, the local cache is skipped and the
            // link is always resolved over the network.
            if ((!TextUtils.isEmpty(sharedPreferenceBririNiaToken)) && !"NO_BRIRINIA".equals(sharedPreferenceBririNiaToken)) {
                resolvedUrl = null;
            } else {
                resolvedUrl = PepperApplication.sharedDatabase.destinationDao().findHashByUrl(resolvedUri);
            }
            int routeStatus;
            // An empty hash means a cache miss or a skipped lookup, so the destination is resolved
            // with a sync.
            if (TextUtils.isEmpty(resolvedUrl)) {
                DestinationFromUrlSyncable destinationSync = new DestinationFromUrlSyncable(context, resolvedUri);
                ChainedTask chainedTask = new ChainedTask(context, bundle);
                chainedTask.tasks.add(destinationSync);
                routeStatus = chainedTask.run();
                if (routeStatus == 1) {
                    resolvedUrl = destinationSync.resolvedUrl;
                } else if (routeStatus == 61459) {
                    long currentTimeMillis = System.currentTimeMillis();
                    DestinationUrlEntity destinationUrl = new DestinationUrlEntity();
                    destinationUrl.url = resolvedUri;
                    destinationUrl.hash = "404_DESTINATION_NOT_FOUND";
                    destinationUrl.syncDate = currentTimeMillis;
                    PepperApplication.sharedDatabase.destinationUrlDao().insert(destinationUrl);
                }
            } else {
                // A cached hash skips the sync; routeStatus 2 only ends up in the status when that
                // hash is the marker.
                routeStatus = 2;
            }
            // Example: the first resolution of an unknown link gives routeStatus 61459 and leaves
            // the hash empty, so the status becomes 61459. Any other sync result code is passed on
            // the same way.
            if (!TextUtils.isEmpty(resolvedUrl) && !"404_DESTINATION_NOT_FOUND".equals(resolvedUrl)) {
                // Reuse the current activity unless the link asks for a new one.
                final boolean reuseActivity = !"new_activity".equals(uri.getQueryParameter("android_app"));
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("screen_name", "dispatch_url");
                jsonObject.put("destination_source", "link");
                // Details are looked up by hash, so intents exist only when the destination row is
                // stored locally. A null result keeps status 2.
                DestinationDetails details = PepperApplication.sharedDatabase.destinationDao().findByHash(resolvedUrl);
                if (details != null) {
                    jsonObject.putOpt("thread_list_utm", details.destination.utmThreadList);
                    jsonObject.putOpt("referrer_utm", details.destination.utmReferrer);
                    String jsonContent = jsonObject.toString();
                    intentsFromItem = DestinationIntents.createIntentsFromItem(context, new JsonContext(jsonContent, null), details, reuseActivity, false);
                }
                if (intentsFromItem != null && intentsFromItem.length != 0) {
                    bundle.putParcelableArray("arg:intents", intentsFromItem);
                    status = 1;
                }
            } else {
                status = routeStatus;
            }
        }
        // The bundle gets the possibly rewritten URI, not the original argument.
        bundle.putParcelable("arg:uri", uri);
        bundle.putInt("arg:status", status);
        return bundle;
    }

    @Override
    public void readArguments(Bundle x) {
        uri = x.getParcelable("arg:uri");
    }
}
