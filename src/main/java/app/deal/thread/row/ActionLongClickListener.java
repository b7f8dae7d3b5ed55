/*
 * Long-click handler that starts the conversation screen's selection action mode if it is not
 * active and then selects the pressed message by id and adapter position.
 */
package app.deal.thread.row;

import android.view.View;

import app.deals.thread.list.ConversationAdapter;
import app.ui.account.ConversationFragment;
import app.ui.viewholders.MessageHolder;

public class ActionLongClickListener implements View.OnLongClickListener {

    public final CommentHolderFactory owner;

    public ActionLongClickListener(CommentHolderFactory commentHolderFactory) {
        owner = commentHolderFactory;
    }

    @Override
    public boolean onLongClick(View view) {
        CommentHolderFactory.CommentSelectionListener selectionListener = owner.selectionListener;
        MessageHolder tag = (MessageHolder) view.getTag();
        ConversationFragment fragment = (ConversationFragment) selectionListener;
        // Start the selection action mode on the first long click
        if (fragment.actionMode == null) {
            fragment.actionMode = fragment.getActivity().startActionMode(fragment);
        }
        // Selection happens on every long click, whether or not action mode was just started.
        fragment.adapter.selectMessage(tag.messageId, tag.getAdapterPosition());
        // Returning true marks the long click as consumed.
        return true;
    }
}
