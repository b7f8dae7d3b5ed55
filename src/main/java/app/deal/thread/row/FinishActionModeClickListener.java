/*
 * Click handler on message rows that ends the conversation screen's action mode. The binding
 * context's host must be a ConversationFragment, or the cast throws.
 */
package app.deal.thread.row;

import android.view.View;

import app.deals.thread.list.ConversationAdapter;
import app.ui.viewholders.MessageTextHolder;
import app.ui.account.ConversationFragment;

public class FinishActionModeClickListener implements View.OnClickListener {
	public final CommentBindingContext bindingContext;

	public FinishActionModeClickListener(CommentBindingContext owner) {
		this.bindingContext = owner;
	}

	@Override
	public void onClick(View view) {
		ConversationAdapter.ConversationListener listener = bindingContext.host;
		MessageTextHolder holder = (MessageTextHolder) view.getTag();
		((ConversationFragment) listener).finishActionMode();
	}
}
