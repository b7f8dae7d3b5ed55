/*
 * On a click, ends the conversation's action mode, then opens a user profile from the tapped
 * MessageHolder's timestamp and outgoing flag.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.MessageHolder;
import app.ui.account.ConversationFragment;
import com.pelnono.apps.android.app.activity.UserProfileActivity;

public class UserProfileClickListener implements View.OnClickListener {
    public final CommentHolderFactory host;

    public UserProfileClickListener(CommentHolderFactory host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        final CommentHolderFactory.CommentSelectionListener listener = host.selectionListener;
        // The host's selection listener must be a ConversationFragment and the view tag a
        // MessageHolder; otherwise the casts below throw.
        final MessageHolder holder = (MessageHolder) v.getTag();

        ((ConversationFragment) listener).finishActionMode();

        UserProfileActivity.launch(((ConversationFragment) listener).getActivity(),
                holder.timestamp, holder.isOutgoing);
    }
}
