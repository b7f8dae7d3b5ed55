/*
 * Pairs a FeedSuggestionAdapter with an int position; both values are fixed once constructed.
 */
package app.deal.thread.row;

import app.deals.thread.list.FeedSuggestionAdapter;

public class PositionedItem {
	public final FeedSuggestionAdapter item;
	public final int position;

	public PositionedItem(FeedSuggestionAdapter item, int position) {
		this.item = item;
		this.position = position;
	}
}
