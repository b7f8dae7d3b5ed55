/*
 * Click handler on message rows. It ends any action mode on the ConversationFragment host, then
 * opens a context menu sheet for the message id held in the row's MessageTextHolder.
 */
package app.deal.thread.row;

import android.view.View;

import app.deals.thread.list.ConversationAdapter;
import app.ui.viewholders.MessageTextHolder;
import app.ui.account.ConversationFragment;
import app.ui.sheets.ContextMenuSheet;

public class ShowContextMenuClickListener implements View.OnClickListener {
	public final CommentBindingContext bindingContext;

	public ShowContextMenuClickListener(CommentBindingContext owner) {
		this.bindingContext = owner;
	}

	@Override
	public void onClick(View view) {
		ConversationAdapter.ConversationListener listener = bindingContext.host;
		MessageTextHolder holder = (MessageTextHolder) view.getTag();
		ConversationFragment fragment = (ConversationFragment) listener;
		fragment.finishActionMode();
		// The sheet is attached to the fragment's child fragment manager, with 0 and the message
		// id passed as they are.
		ContextMenuSheet.showForItem(fragment.getChildFragmentManager(), 0, holder.messageId);
	}
}
