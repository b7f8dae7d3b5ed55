/*
 * Gathers what message-row handlers and binding code share: the conversation host, a date
 * formatter, a reusable StringBuilder, image loading, smiley lookup, a line count and a color
 * resource.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;

import android.text.SpannableStringBuilder;

import app.api.context.SmileyProvider;
import app.deals.thread.list.ConversationAdapter;
import time.DateFormatter;

public class CommentBindingContext {

	public final ConversationAdapter.ConversationListener host;
	public final int lineCount;
	public final int colorRes;
	public final DateFormatter textFormatter;
	public final StringBuilder builder;

	/**
	 * Starts at -1 until an item id is assigned.
	 */
	public long itemId = -1;
	/**
	 * Each context creates its own spannable builder, unlike the StringBuilder, which is passed
	 * in.
	 */
	public SpannableStringBuilder spannedText = new SpannableStringBuilder();

	public RequestManager imageRequests;
	public SmileyProvider smileyProvider;

	public CommentBindingContext(DateFormatter textFormatter,
						  StringBuilder builder,
						  ConversationAdapter.ConversationListener host,
						  RequestManager imageRequests,
						  SmileyProvider smileyProvider,
						  int lineCount,
						  int colorRes) {

		this.textFormatter = textFormatter;
		this.builder = builder;
		this.host = host;
		this.lineCount = lineCount;
		this.colorRes = colorRes;
		this.imageRequests = imageRequests;
		this.smileyProvider = smileyProvider;
	}
}
