/*
 * Click handler that ends the conversation screen's action mode from a text message row.
 */
package app.deal.thread.row;

import android.view.View;

import app.deals.thread.list.ConversationAdapter;
import app.ui.account.ConversationFragment;
import app.ui.viewholders.MessageTextHolder;

public class ActionClickListener2 implements View.OnClickListener {

    public final CommentBindingContext owner;

    public ActionClickListener2(CommentBindingContext commentBindingContext) {
        owner = commentBindingContext;
    }

    @Override
    public void onClick(View view) {
        // The host must be a ConversationFragment and the clicked view's tag a MessageTextHolder,
        // or the casts throw ClassCastException.
        ConversationAdapter.ConversationListener host = owner.host;
        MessageTextHolder tag = (MessageTextHolder) view.getTag();
        ((ConversationFragment) host).finishActionMode();
    }
}
