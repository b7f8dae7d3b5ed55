/*
 * Sends a click on a price comparison tutorial item to its host's onTutorialClick, passing the
 * MultiPurposeCardHolder from the view's tag.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.MultiPurposeCardHolder;

public final class SpamClickListener implements View.OnClickListener {
	public final PriceComparisonTutorialItem owner;

	public SpamClickListener(PriceComparisonTutorialItem owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		MultiPurposeCardHolder holder = (MultiPurposeCardHolder) view.getTag();
		owner.host.onTutorialClick(view, holder);
	}
}
