/*
 * Click handler that ends the conversation screen's action mode when a message row is clicked.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.account.ConversationFragment;
import app.ui.viewholders.MessageHolder;

public class ActionClickListener implements View.OnClickListener {

    public final CommentHolderFactory owner;

    public ActionClickListener(CommentHolderFactory commentHolderFactory) {
        owner = commentHolderFactory;
    }

    @Override
    public void onClick(View view) {
        // The owner's selection listener must be a ConversationFragment and the view's tag a
        // MessageHolder, or the casts throw ClassCastException.
        CommentHolderFactory.CommentSelectionListener selectionListener = owner.selectionListener;
        MessageHolder tag = (MessageHolder) view.getTag();
        ((ConversationFragment) selectionListener).finishActionMode();
    }
}
