/*
 * Opens the conversation screen for a clicked inbox row. It reads the conversation id from the
 * row's ConversationHolder tag and starts the screen for a result from the InboxFragment that
 * owner.listener must be, so the result goes back to that fragment.
 */
package app.deal.thread.row;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.viewholders.ConversationHolder;
import app.ui.account.InboxFragment;
import com.pelnono.apps.android.app.activity.ConversationActivity;

public class OpenConversationClickListener implements View.OnClickListener {
	public final ListItemConfig owner;

	public OpenConversationClickListener(ListItemConfig owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		ListItemConfig.Listener targetListener = owner.listener;
		ConversationHolder holder = (ConversationHolder) view.getTag();
		Fragment fragment = (InboxFragment) targetListener;
		long conversationId = holder.conversationId;
		// requireActivity throws if the fragment is not attached to an activity, so this click
		// needs an attached fragment.
		Intent intent = new Intent(fragment.requireActivity(), ConversationActivity.class);
		intent.putExtra("com.tippingcanoe.mydealz.extra:conversation_id", conversationId);
		// The username extra is included but set to null; the conversation id is the only real
		// value sent.
		intent.putExtra("com.tippingcanoe.mydealz.extra:username", (String) null);
		// request code for the conversation screen result
		fragment.startActivityForResult(intent, 30773);
	}
}
