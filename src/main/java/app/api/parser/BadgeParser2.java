/*
 * Parser that starts with hasPreset set, so commit stamps the parsed Thread's sync date and hands
 * it to the feed's addDeal with true, dropping a null thread. The superclass commit runs only if
 * hasPreset is later cleared.
 */
package app.api.parser;

import android.content.Context;

import app.criteria.model.Thread;

public class BadgeParser2 extends ActivityParser2 {
    public BadgeParser2(Context context, FeedData feedData) {
        super(context, feedData, null);
        this.hasPreset = true;
    }

    @Override
    public void commit() {
        if (this.hasPreset) {
            Thread thread = this.activity;
            if (thread != null) {
                thread.syncDate = this.sequence;
                this.feed.addDeal(thread, true);
                return;
            }
            return;
        }
        super.commit();
    }
}
