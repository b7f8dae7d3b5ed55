package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.KeywordTagHolder;

public final class ItemClickListener6 implements View.OnClickListener {
	public final KeywordAdapter owner;

	public ItemClickListener6(KeywordAdapter owner) {
		this.owner = owner;
	}

	/**
	 * owner.source must implement KeywordListener and the view's tag must be its
	 * KeywordTagHolder, or a cast throws.
	 */
	@Override public final void onClick(View view) {
		KeywordAdapter.KeywordListener listener = (KeywordAdapter.KeywordListener) owner.source;
		KeywordTagHolder holder = (KeywordTagHolder) view.getTag();
		listener.onKeywordClick(view, holder);
	}
}
