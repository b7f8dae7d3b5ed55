/*
 * Opens a conversation with the user shown in a large avatar row, then finishes the activity that
 * hosts the list. The holder's tag and user id identify who to open.
 */
package app.deal.thread.row;

import android.app.Activity;
import android.view.View;

import com.pelnono.apps.android.app.activity.ConversationActivity;

import app.ui.account.RecipientSearchFragment;
import app.ui.viewholders.UserAvatarHolder;

public final class ConversationOpenClickListener implements View.OnClickListener
{
	public final LargeUserAvatarBinder host;

	public ConversationOpenClickListener(LargeUserAvatarBinder host)
	{
		this.host = host;
	}

	@Override
	public final void onClick(final View view)
	{
		final LargeUserAvatarBinder.LargeUserAvatarListener listener = this.host.listener;
		final UserAvatarHolder userAvatarHolder = (UserAvatarHolder) view.getTag();
		// The binder's listener must be a RecipientSearchFragment, or this cast throws; the
		// activity to start from and finish comes from that fragment.
		final Activity activity = ((RecipientSearchFragment) listener).getActivity();
		ConversationActivity.startConversation(activity, userAvatarHolder.tag, userAvatarHolder.userId);
		activity.finish();
	}
}
