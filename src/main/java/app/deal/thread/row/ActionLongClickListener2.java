/*
 * Long-click handler that passes the MessageTextHolder tagged on the pressed view to the hosting
 * ConversationFragment's onMessageLongClick.
 */
package app.deal.thread.row;

import android.view.View;

import app.deals.thread.list.ConversationAdapter;
import app.ui.account.ConversationFragment;
import app.ui.viewholders.MessageTextHolder;

public class ActionLongClickListener2 implements View.OnLongClickListener {

    public final CommentBindingContext owner;

    public ActionLongClickListener2(CommentBindingContext commentBindingContext) {
        owner = commentBindingContext;
    }

    @Override
    public boolean onLongClick(View view) {
        ConversationAdapter.ConversationListener host = owner.host;
        MessageTextHolder tag = (MessageTextHolder) view.getTag();
        ((ConversationFragment) host).onMessageLongClick(tag);
        // Returning true marks the long click as consumed, so the view does not treat it as
        // unhandled.
        return true;
    }
}
