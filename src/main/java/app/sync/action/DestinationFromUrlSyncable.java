/*
 * Resolves an arbitrary URL into a destination through the destination/from-url endpoint and
 * stores the parsed destination. The caller's url goes URL-encoded into the query, and
 * DestinationParser fills a FeedData from the response. On success the parser's internalName is
 * exposed through resolvedUrl, then the data is written in one transaction. A 404 is mapped to its
 * own result code rather than to the base handling.
 */
package app.sync.action;

import android.content.Context;

import app.api.request.PepperApiService;
import app.api.request.HttpHeader;
import app.main.data.net.helpers.FeedDataSync;
import app.api.parser.DestinationParser;
import app.api.parser.FeedData;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class DestinationFromUrlSyncable extends Syncable {

    public final String url;

    /**
     * Stays null until a sync parses at least one item, then holds the parser's internalName.
     */
    public String resolvedUrl;

    public DestinationFromUrlSyncable(Context c, String url) {
        super(c);
        this.url = url;
    }

    @Override
    public int performSync(PepperApiService client) throws ErrorSyncableException {

        FeedData feedData = new FeedData();
        DestinationParser parser = new DestinationParser(context, feedData, null);

        try {
            client.buffer.setLength(0);
            client.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("destination").append('/').append("from-url")
                    .append('?').append("url").append('=').append(URLEncoder.encode(url, "UTF-8"));
            // The URL is built before the shared buffer is cleared to make the header.
            URL requestUrl = new URL(client.buffer.toString());

            // the builder is reused for the response format header
            StringBuilder headerBuilder = client.buffer;
            headerBuilder.setLength(0);
            if (headerBuilder.length() > 0) {
                headerBuilder.append(",");
            }
            headerBuilder.append("message").append("=").append("with_code");

            client.fetch(requestUrl, parser, new HttpHeader[]{new HttpHeader("Pepper-JSON-Format", headerBuilder.toString())});
        } catch (MalformedURLException | UnsupportedEncodingException e) {
            throw new ErrorSyncableException(e);
        }

        // When nothing was parsed, returns 2 and leaves resolvedUrl and the database untouched.
        if (parser.itemCount == 0) {
            return 2;
        }

        resolvedUrl = parser.internalName;

        FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, feedData);
        return 1;
    }

    @Override
    public int mapHttpError(HttpStatusCodeSyncableException e, int statusCode, ErrorCode errorCode) {
        // Only 404 gets a specific code. Every other status, including other 4xx codes, goes to
        // the base mapping.
        if (statusCode == 404) {
            return 61459;
        }
        
        return super.mapHttpError(e, statusCode, errorCode);
    }
}
