/*
 * Fetches one page of up to 25 conversations from the REST API, optionally bounded by after and
 * not_after timestamps. It parses them through an ItemParser into a FeedData and writes that data
 * to the shared database in one transaction. performSync builds the URL in the api service's
 * shared buffer and then hands the same buffer to FormatHeaderBuilder, so the URL string must be
 * taken before any header is built. When a first page comes back full, the conversation id is
 * added to continuedListIds so that paging can continue later.
 */
package app.sync.action;

import android.content.Context;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

import app.api.parser.FeedData;
import app.api.parser.ItemParser;
import app.api.parser.base.SessionParser;
import app.network.headers.UnseenCountsHandler;
import app.api.request.PepperApiService;
import app.api.request.FormatHeaderBuilder;
import app.api.request.HttpHeader;
import app.main.data.net.helpers.FeedDataSync;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ConversationListSync extends Syncable {
    /**
     * Lower bound sent as the after parameter after integer division by 1000; zero or a negative
     * value leaves the parameter out.
     */
    public final long afterDate;
    /**
     * Upper bound sent as not_after, divided by 1000 in the same way; zero or a negative value
     * leaves it out.
     */
    public final long notAfterDate;
    public final ArrayList<Long> messageIds;
    public final StringBuilder urlBuilder;
    public final String conversationId;

    public interface ConversationListCallback extends SyncListener<ConversationListSync> {
    }

    public ConversationListSync(Context context, ConversationListCallback conversationListCallback, StringBuilder urlBuilder,
                                String id, long afterDate, long notAfterDate, ArrayList<Long> messageIds, boolean shouldOfferRelogin) {
        super(context, conversationListCallback);
        this.urlBuilder = urlBuilder;
        this.conversationId = id;
        this.afterDate = afterDate;
        this.notAfterDate = notAfterDate;
        this.messageIds = messageIds;
    }

    @Override
    public int mapHttpError(HttpStatusCodeSyncableException e, int responseCode, Syncable.ErrorCode errorCode) {
        // Only a 400 response carrying ERROR_CODE_20005 gets the dedicated code 61535; every other
        // status and error pair falls through to the Syncable mapping.
        if (responseCode == 400 && errorCode == Syncable.ErrorCode.ERROR_CODE_20005) {
            return 61535;
        }
        return super.mapHttpError(e, responseCode, errorCode);
    }

    @Override
    public int performSync(PepperApiService apiService) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        FeedData feedData = new FeedData();
        // The parser collects results into feedData and is given the conversation id and message
        // ids; its itemCount is read after the fetch to choose the return value.
        SessionParser itemParser = new ItemParser(context, feedData, null, conversationId, 0, messageIds);
        // The same handler supplies request headers and is also passed to fetch to process the
        // response.
        UnseenCountsHandler unseenCountsHandler = new UnseenCountsHandler(context, 0, null);
        // Credentials are checked before any URL or header work, so a missing token fails fast
        // with AuthTokenRequiredSyncableException.
        if (!apiService.hasClientCredentials()) {
            throw new AuthTokenRequiredSyncableException();
        }
        // The buffer is shared with other syncs, so it is cleared before building this URL.
        apiService.buffer.setLength(0);
        StringBuilder buffer = apiService.buffer;
        buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("conversation").append('?').append("limit");
        // The page size of 25 here must match the itemCount == 25 check below, which decides
        // whether the list is marked as continued.
        buffer.append('=').append(25).append('&').append("mark_as_seen").append('=').append("false");
        if (afterDate > 0L) {
            // Integer division truncates, so an afterDate of 90500 is sent as after=90.
            apiService.buffer.append('&').append("after").append('=').append(afterDate / 1000L);
        }
        if (notAfterDate > 0L) {
            apiService.buffer.append('&').append("not_after").append('=').append(notAfterDate / 1000L);
        }
        // The URL string is captured here because FormatHeaderBuilder below writes into the same
        // buffer and would overwrite it.
        String url = apiService.buffer.toString();
        HttpHeader optionalHeader = unseenCountsHandler.createHardwareIdHeader();
        // The array holds two headers, or three when a hardware id header is available, so no slot
        // is left null.
        HttpHeader[] headers = new HttpHeader[optionalHeader != null ? 3 : 2];
        headers[0] = unseenCountsHandler.createIncludeCountersHeader();
        FormatHeaderBuilder formatHeaderBuilder = new FormatHeaderBuilder(apiService.buffer);
        formatHeaderBuilder.add("user", "full");
        formatHeaderBuilder.add("badge", "user");
        formatHeaderBuilder.includeFormattedText();
        formatHeaderBuilder.includeMessageCode();
        headers[1] = formatHeaderBuilder.buildHeader();
        if (optionalHeader != null) {
            headers[2] = optionalHeader;
        }
        try {
            apiService.fetch(new URL(url), itemParser, headers, unseenCountsHandler);
        } catch (MalformedURLException e) {
            // A malformed URL is wrapped so that callers only see syncable exceptions.
            throw new ErrorSyncableException(e);
        }
        int itemCount = itemParser.itemCount;
        if (itemCount == 0) {
            // An empty page is still written to the database before returning 2; a non-empty page
            // returns 1.
            FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, feedData);
            return 2;
        }
        // A full first page means more conversations may follow
        if (afterDate == 0 && itemCount == 25) {
            // continuedListIds is created lazily because FeedData may leave it null.
            if (feedData.continuedListIds == null) {
                feedData.continuedListIds = new ArrayList<>();
            }
            feedData.continuedListIds.add(this.conversationId);
        }
        FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, feedData);
        return 1;
    }
}
