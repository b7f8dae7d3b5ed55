/*
 * A PagedListParser that carries a suggestion title, records the (label, title) pair on each auto
 * refresh and sets the title as the page info query.
 */
package app.api.parser;

import android.content.Context;

import androidx.core.util.Pair;

import java.util.ArrayList;

public class SuggestionParser extends PagedListParser {

    public final String suggestionTitle;

    public SuggestionParser(Context context, FeedData data, String key, String title, boolean shouldReset, boolean shouldExtendMainPage, int limit, boolean indexed) {
        super(context, data, key, shouldReset, shouldExtendMainPage, limit);
        suggestionTitle = title;
        collect = indexed;
    }

    @Override
    public void onAutoRefresh() {
        if (session.contentPairs == null) {
            session.contentPairs = new ArrayList<>();
        }

        session.contentPairs.add(new Pair<>(label, suggestionTitle));
    }

    @Override
    public void createPageInfo() {
        super.createPageInfo();
        // Runs after super.createPageInfo, which must leave pageInfo non-null, and replaces any
        // query the base set.
        pageInfo.query = suggestionTitle;
    }
}
