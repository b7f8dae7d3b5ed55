/*
 * Sends a click on a navigation tutorial card to its host's onButtonClick2, passing the
 * MultiPurposeCardHolder from the view's tag.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.MultiPurposeCardHolder;

public final class VoteClickListener implements View.OnClickListener {
	public final NavigationTutorialCard owner;

	public VoteClickListener(NavigationTutorialCard owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.host.onButtonClick2(view, (MultiPurposeCardHolder) view.getTag());
	}
}
