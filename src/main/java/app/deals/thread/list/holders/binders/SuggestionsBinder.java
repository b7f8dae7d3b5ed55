package app.deals.thread.list.holders.binders;

import app.deals.thread.list.FeedSuggestionAdapter;

/**
 * The suggested threads row of a thread: one card adapter shared by every holder of the row, and
 * the space a card leaves free of the row's width.
 */
public class SuggestionsBinder {
    public final FeedSuggestionAdapter suggestionAdapter;
    public final int remainingSpace;

    public SuggestionsBinder(FeedSuggestionAdapter suggestionAdapter, int remainingSpace) {
        this.suggestionAdapter = suggestionAdapter;
        this.remainingSpace = remainingSpace;
    }
}
