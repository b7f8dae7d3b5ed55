package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.ConversationHolder;
import app.ui.account.InboxFragment;
import com.pelnono.apps.android.app.activity.UserProfileActivity;

public class UserProfileClickListener2 implements View.OnClickListener {
	public final ListItemConfig owner;

	public UserProfileClickListener2(ListItemConfig owner) {
		this.owner = owner;
	}

	/**
	 * owner.listener must be an InboxFragment. The holder's userId and hasUserTypeBanner are passed
	 * to the profile launch as they are.
	 */
	@Override
	public void onClick(View view) {
		ListItemConfig.Listener targetListener = owner.listener;
		ConversationHolder holder = (ConversationHolder) view.getTag();
		UserProfileActivity.launch(((InboxFragment) targetListener).requireActivity(), holder.userId, holder.hasUserTypeBanner);
	}
}
