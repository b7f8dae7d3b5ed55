/*
 * Click listener tied to one adapter position of a ClickableBaseBinder. On click it marks that
 * position as selected in the adapter and redraws the row if the owner asks for it. Then it
 * selects the matching cursor item.
 */
package app.ui.account;

import android.view.View;

import app.deals.thread.list.BaseCursorAdapter;

public class PositionClickListener implements View.OnClickListener {
	public final ClickableBaseBinder owner;
	public final int position;

	public PositionClickListener(ClickableBaseBinder owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		owner.recyclerView.destroyDrawingCache();
		final int cursorPosition = ((BaseCursorAdapter<?,?,?,?>)owner.adapter).getCursorPosition(position);
		final BaseCursorAdapter<?,?,?,?> adapter = (BaseCursorAdapter<?,?,?,?>)owner.adapter;
		// This is checked before selectedPosition changes, so the owner decides from the cursor
		// position whether the row needs a redraw.
		final boolean refresh = owner.shouldRefreshItem(cursorPosition);

		adapter.selectionState.selectedPosition = position;

		if(refresh) {
			adapter.dataObservable.notifyItemRangeChanged(position, 1, null);
		}

		owner.selectItem(cursorPosition, true);
	}
}
