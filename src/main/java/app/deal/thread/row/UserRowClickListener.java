/*
 * Sends a row click to owner.listener's onUserClick with the FollowUserHolder from the view's tag.
 * The listener must implement UserRowAdapter.Listener, or the cast throws.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.FollowUserHolder;

public class UserRowClickListener implements View.OnClickListener {
	public final UserRowAdapter owner;

	public UserRowClickListener(UserRowAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		((UserRowAdapter.Listener) owner.listener).onUserClick(view, (FollowUserHolder) view.getTag());
	}
}
