/*
 * Paged list parser that, on auto refresh, appends its label to the feed's history id list,
 * creating the list on first use; repeated refreshes append the label again.
 */
package app.api.parser;

import android.content.Context;

import java.util.ArrayList;

public class HistoryItemParser extends PagedListParser {
    public HistoryItemParser(Context context, FeedData feedData, String str, boolean z, boolean z2, int i, HistoryItemBuilder historyItemBuilder) {
        super(context, feedData, str, z, z2, i);
    }

    @Override
    public void onAutoRefresh() {
        FeedData feedData = this.feed;
        String str = this.label;
        if (feedData.historyIds == null) {
            feedData.historyIds = new ArrayList<>();
        }
        feedData.historyIds.add(str);
    }
}
