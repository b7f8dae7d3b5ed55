/*
 * Sends a click on a night mode tutorial card to its host's onNightModeAction, passing the
 * MultiPurposeCardHolder from the view's tag.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.MultiPurposeCardHolder;

public final class ReportClickListener implements View.OnClickListener {

	public final NightModeTutorialCard owner;

	public ReportClickListener(NightModeTutorialCard owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		MultiPurposeCardHolder holder = (MultiPurposeCardHolder) view.getTag();
		owner.host.onNightModeAction(view, holder);
	}
}
