package app.deals.thread.list.holders.binders;

import app.deals.thread.list.KeywordListAdapter;

/**
 * The keyword suggestion row of a thread: one adapter shared by every holder of the row, and
 * whether it has keywords to show.
 */
public class KeywordSuggestionsBinder {
    public final KeywordListAdapter keywordListAdapter;
    public boolean hasKeywords;

    public KeywordSuggestionsBinder(KeywordListAdapter keywordListAdapter) {
        this.keywordListAdapter = keywordListAdapter;
    }
}
