/*
 * Searches users by query, optionally sorted by username, anchored at the beginning, paged, and
 * always limited. The search is sent through fetch together with a list of header handlers, which
 * holds only the bririnia handler when that header is sent. The response is parsed by
 * SuggestionParser into FeedData and written in one transaction. URL or encoding failures are
 * rethrown with the query, page and includeMain attached to the exception. performSync returns 2
 * when nothing was parsed and 1 after the data is written.
 */
package app.sync.action;

import android.content.Context;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.app.PepperApplication;
import app.account.prefs.AppPreferences;
import app.api.parser.FeedData;
import app.api.parser.SuggestionParser;
import app.api.parser.base.SessionParser;
import app.api.request.HttpHeader;
import app.api.request.PepperApiService;
import app.main.data.net.helpers.FeedDataSync;
import app.network.headers.BririniaHandler;
import app.network.headers.base.HeaderHandler;
import app.sync.base.LongArgSyncable;
import app.threads.ThreadListHelpers;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Runs a user search and applies the parsed results to the shared database in one transaction.
 * longArg receives the bririnia id when the bririnia header was sent.
 */
public class UserSearchSyncable extends LongArgSyncable {
    public final AppPreferences appPreferences;
    public final boolean includeMain;
    /**
     * Always sent as a URL parameter, even when it is zero or negative.
     */
    public final int limit;
    /**
     * Added to the URL only when it is positive. A page of 1 is also passed to the parser as a
     * separate true flag.
     */
    public final int page;
    public final String query;
    public final boolean sortByUsername;
    public final boolean startAtBeginning;
    public final boolean displayTotalMatches;

    public UserSearchSyncable(Context context, AppPreferences appPreferences, String query, int page, boolean includeMain, boolean startAtBeginning, boolean sortByUsername, boolean displayTotalMatches, int limit) {
        super(context);
        this.appPreferences = appPreferences;
        this.query = query;
        this.page = page;
        this.includeMain = includeMain;
        this.startAtBeginning = startAtBeginning;
        this.sortByUsername = sortByUsername;
        this.displayTotalMatches = displayTotalMatches;
        this.limit = limit;
    }

    @Override // com.pelnono.apps.android.api.sync.base.Syncable
    public int performSync(PepperApiService pepperApiService) throws ErrorSyncableException {
        FeedData data = new FeedData();
        SessionParser parser = new SuggestionParser(this.context, data, ThreadListHelpers.listKey(0L), this.query, this.includeMain, this.page == 1, this.page, this.displayTotalMatches);
        // The bririnia header is only sent for signed-in users with a configured card
        BririniaHandler bririniaHandler = null;
        if (pepperApiService.hasClientCredentials()) {
            // The token is looked up only when client credentials exist; without them no bririnia
            // header is ever built.
            String token = this.appPreferences.getBririniaConfigurationToken();
            // The literal NO_BRIRINIA is treated the same as an empty or missing token.
            if (!TextUtils.isEmpty(token) && !token.equals("NO_BRIRINIA")) {
                bririniaHandler = new BririniaHandler();
            }
        }
        try {
            StringBuilder builder = pepperApiService.buffer;
            builder.setLength(0);
            builder.append(app.network.ApiHost.url + "rest_api/v2/").append("user").append('/').append("search")
                    .append('?').append("query").append('=').append(URLEncoder.encode(this.query, "UTF-8"));
            if (this.sortByUsername) {
                builder.append('&').append("sort_by").append('=').append("username");
            }
            if (this.startAtBeginning) {
                builder.append('&').append("location").append('=').append("beginning");
            }
            if (this.page > 0) {
                builder.append('&').append("page").append('=').append(this.page);
            }
            builder.append('&').append("limit").append('=').append(this.limit);
            String url = builder.toString();
            // The URL is kept as a string before the buffer is cleared and reused for the header
            // "user=full,badge=user,message=with_code".
            builder.setLength(0);
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append("user");
            builder.append("=");
            builder.append("full");
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append("badge");
            builder.append("=");
            builder.append("user");
            if (builder.length() > 0) {
                builder.append(",");
            }
            StringBuilder formatValue = builder.append("message").append("=").append("with_code");
            HttpHeader formatHeader = new HttpHeader("Pepper-JSON-Format", formatValue.toString());
            ArrayList<HttpHeader> headers = new ArrayList<>(1);
            ArrayList<HeaderHandler> handlers = new ArrayList<>(1);
            // When present, the bririnia header comes before the format header, and the same
            // handler is passed along with the request.
            if (bririniaHandler != null) {
                headers.add(bririniaHandler.createCheckBririniaHeader());
                handlers.add(bririniaHandler);
            }
            headers.add(formatHeader);
            // Without a bririnia handler the handler array is empty and only the format header is
            // sent.
            pepperApiService.fetch(new URL(url), parser, headers.toArray(new HttpHeader[headers.size()]), handlers.toArray(new HeaderHandler[handlers.size()]));
        } catch (MalformedURLException | UnsupportedEncodingException e) {
            ErrorSyncableException exception = new ErrorSyncableException(e);
            // The extras carry the search inputs, so whoever catches the exception can tell which
            // query and page failed.
            exception.stringExtra = this.query;
            exception.intExtra = this.page;
            exception.booleanExtra = this.includeMain;
            throw exception;
        }
        // bririniaId is read only after the request returns. longArg keeps its previous value
        // when no header was sent.
        if (bririniaHandler != null) {
            this.longArg = bririniaHandler.bririniaId;
        }
        // With no items nothing is written, but longArg may already have been updated above.
        if (parser.itemCount == 0) {
            return 2;
        }
        FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, data);
        return 1;
    }
}
