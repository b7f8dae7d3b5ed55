/*
 * Fetches a single thread by id and saves it through FeedDataSync when the parser counted an item.
 * performSync builds the headers in a fixed order: counters, hardware id, bririnia check, a
 * fallback hardware id, then the full format header. It pairs them with matching response handlers
 * and calls fetch once. Afterwards, a bririnia id above -1 is stored in longArg, and newestId and
 * oldestId are read from the parser.
 */
package app.sync.action;

import android.content.Context;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.app.PepperApplication;
import app.account.prefs.AppPreferences;
import app.api.parser.FeedData;
import app.api.parser.ThreadParser;
import app.api.request.PepperApiService;
import app.api.request.HttpHeader;
import app.di.AppProviders;
import app.ixdetix.AppHelpers;
import app.main.data.net.helpers.FeedDataSync;
import app.network.headers.BririniaHandler;
import app.network.headers.UnseenCountsHandler;
import app.network.headers.base.HeaderHandler;
import app.sync.base.LongArgSyncable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads one thread's details. With login, it also asks for unseen counters and, if configured, a
 * bririnia check.
 */
public class ThreadSync extends LongArgSyncable {

    public final AppPreferences userSession;

    public final long threadId;

    /**
     * Both stay -1 when performSync returns 2 or throws; otherwise they are set from the parser's
     * threadId and threadType.
     */
    public long newestId = -1L;
    public long oldestId = -1L;

    public ThreadSync(final Context context, final AppPreferences userSession, final long threadId) {
        super(context);
        this.userSession = userSession;
        this.threadId = threadId;
    }

    @Override
    public int performSync(final PepperApiService apiService)
            throws ErrorSyncableException {

        //
        // Prepare response data containers
        //

        FeedData feedData = new FeedData();

        //
        // Fetch thread details
        //

        ThreadParser threadParser = new ThreadParser(context, feedData, null, true,true, false);

        //
        // Optionally fetch bririnia or unseen counters
        //

        BririniaHandler bririniaHandler = null;
        UnseenCountsHandler unseenCountsHandler = null;

        if (apiService.hasClientCredentials()) {
            // Created only for logged-in clients; only in that case can a bririnia handler be
            // added below.
            unseenCountsHandler = new UnseenCountsHandler(context, 0, null);

            String configurationToken = userSession.getBririniaConfigurationToken();
            if (!TextUtils.isEmpty(configurationToken) && !configurationToken.equals("NO_BRIRINIA")) {
                bririniaHandler = new BririniaHandler();
            }
        }

        //
        // Create basic hardware id header
        //

        String hardwareId = null;

        try {
            // If reading the device id fails, the error is logged and hardwareId stays null, so
            // the request goes out without the fallback header.
            hardwareId = AppProviders.getDeviceId(context.getContentResolver());
        } catch (Exception e) {
            AppProviders.logException(e);
        }

        //
        // Prepare endpoint url
        //

        apiService.buffer.setLength(0);

        StringBuilder bodyBuilder = apiService.buffer;
        bodyBuilder.append(app.network.ApiHost.url + "rest_api/v2/");
        bodyBuilder.append("thread");
        bodyBuilder.append('/');
        bodyBuilder.append(threadId);

        // Copied out before fullHeader is handed the same buffer to build its header value.
        String url = apiService.buffer.toString();

        //
        // Make api request
        //

        // Build all required headers
        StringBuilder headerValueBuilder = apiService.buffer;

        HttpHeader fullFormatHeader = PepperApiService.fullHeader(headerValueBuilder);

        List<HttpHeader> headerList = new ArrayList<HttpHeader>(2);
        List<HeaderHandler> headerHandlerList = new ArrayList<HeaderHandler>(2);

        // Attach unseen counter header
        boolean hardwareIdHeaderSet = true;

        if (unseenCountsHandler != null) {
            headerList.add(unseenCountsHandler.createIncludeCountersHeader());
            HttpHeader hardwareIdHeader = unseenCountsHandler.createHardwareIdHeader();
            // The flag stays true when there is no counters handler or the handler returned no
            // header, and becomes false when it returned one. Only a true flag lets the fallback
            // header below be added.
            hardwareIdHeaderSet = (hardwareIdHeader == null);
            headerList.add(hardwareIdHeader);
            headerHandlerList.add(unseenCountsHandler);
        }

        // Attach bririnia header
        if (bririniaHandler != null) {
            headerList.add(bririniaHandler.createCheckBririniaHeader());
            headerHandlerList.add(bririniaHandler);
        }

        // Fall back to the resolved hardware id if no hardware id header was created
        if (hardwareIdHeaderSet && !TextUtils.isEmpty(hardwareId)) {
            headerList.add(new HttpHeader("Pepper-Hardware-Id", hardwareId));
        }

        // Always append full format header in thread request
        headerList.add(fullFormatHeader);

        // Send request
        try {
            // The lists become arrays in insertion order, so the format header is always sent
            // last.
            apiService.fetch(new URL(url), threadParser, headerList.toArray(new HttpHeader[headerList.size()]), headerHandlerList.toArray(new HeaderHandler[headerHandlerList.size()]));
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        // Unlike CommentsSync, longArg is set only when the handler reports an id above -1.
        if (bririniaHandler != null && bririniaHandler.bririniaId > -1L) {
            longArg = bririniaHandler.bririniaId;
        }

        if (threadParser.itemCount == 0) {
            // Returns before newestId and oldestId are set, and nothing is stored.
            return 2;
        }

        newestId = threadParser.threadId;
        oldestId = threadParser.threadType;

        FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, feedData);

        return 1;
    }

    @Override
    public int mapHttpError(HttpStatusCodeSyncableException e, int statusCode, ErrorCode errorCode) {
        // Only a 404 with 20001 is handled here, after refreshing the thread's deal entries;
        // everything else goes to the base mapping.
        if (statusCode == 404 && errorCode == ErrorCode.ERROR_CODE_20001) {
            AppHelpers.updateDealEntries(threadId);
            return 61510;
        }
        return super.mapHttpError(e, statusCode, errorCode);
    }
}
