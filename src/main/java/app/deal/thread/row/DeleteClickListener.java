/*
 * Sends a click on a search tutorial card to its host's onButtonClick3, passing the
 * MultiPurposeCardHolder from the view's tag.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.MultiPurposeCardHolder;

public final class DeleteClickListener implements View.OnClickListener {
	public final SearchTutorialCard owner;

	public DeleteClickListener(SearchTutorialCard owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.host.onButtonClick3(view, (MultiPurposeCardHolder) view.getTag());
	}
}
