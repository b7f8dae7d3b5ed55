/*
 * Long-press handler on message rows that passes the row's MessageTextHolder to the
 * ConversationFragment host's onMessageLongClick. The host must be that fragment type, or the cast
 * throws.
 */
package app.deal.thread.row;

import android.view.View;

import app.deals.thread.list.ConversationAdapter;
import app.ui.viewholders.MessageTextHolder;
import app.ui.account.ConversationFragment;

public class OptionsLongClickListener implements View.OnLongClickListener {
	public final CommentBindingContext holder;

	public OptionsLongClickListener(CommentBindingContext owner) {
		this.holder = owner;
	}

	@Override public boolean onLongClick(View view) {
		ConversationAdapter.ConversationListener listener = holder.host;
		MessageTextHolder tag = (MessageTextHolder) view.getTag();
		((ConversationFragment)listener).onMessageLongClick(tag);
		// Returning true consumes the long press, so no normal click fires after it.
		return true;
	}
}
