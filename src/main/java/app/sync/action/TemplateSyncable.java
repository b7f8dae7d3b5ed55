/*
 * Template for syncs that load a user-profile style response. performSync picks the parser, hands
 * the request to the subclass through performRequest, then writes the parsed data and reports
 * whether anything arrived. getFilterKey decides which parser is used: a non-null key selects a
 * HistoryItemParser for that list, and null selects a plain UserProfileParser.
 */
package app.sync.action;

import android.content.Context;

import app.api.request.PepperApiService;
import app.main.data.net.helpers.FeedDataSync;
import app.api.parser.FeedData;
import app.api.parser.HistoryItemParser;
import app.api.parser.UserProfileParser;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

public abstract class TemplateSyncable extends Syncable {

    /**
     * Passed to HistoryItemParser both as a number and as the flag sortMode == 1. It is unused
     * when getFilterKey returns null.
     */
    public final int sortMode;

    public TemplateSyncable(Context context, int sortMode) {
        super(context);
        this.sortMode = sortMode;
    }

    @Override
    public int performSync(PepperApiService client) throws ErrorSyncableException {
        FeedData feedData = new FeedData();

        UserProfileParser parser;

        String profileDealsKey = getFilterKey();

        if (profileDealsKey != null) {
            parser = new HistoryItemParser(context, feedData, profileDealsKey, true, sortMode == 1, sortMode, null);
        } else {
            parser = new UserProfileParser(context, feedData, true, false);
        }

        performRequest(client, parser);

        // Applied before the item count check, so data goes through FeedDataSync even when the
        // count is zero.
        FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, feedData);

        if (parser.itemCount == 0) {
            return 2;
        }

        return 1;
    }

    /**
     * Must send the request and feed the response into the given parser, because performSync reads
     * only the parser afterwards.
     */
    public abstract void performRequest(PepperApiService client, UserProfileParser parser) throws ErrorSyncableException;

    public abstract String getFilterKey();
}
