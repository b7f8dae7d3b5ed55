/*
 * Passes the tag of a clicked smiley to the selection listener of the SmileysContainerView that
 * owner.listener must be. The callback interface declares no methods, so the cast is the only way
 * to reach that listener.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.SmileyViewHolder;
import com.pelnono.apps.android.widget.SmileysContainerView;

public class SmileyClickListener implements View.OnClickListener {

	public final SmileyPickerHolder owner;

	public SmileyClickListener(SmileyPickerHolder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		SmileyPickerHolder.SmileyPickerCallback listener = owner.listener;
		SmileyViewHolder holder = (SmileyViewHolder) view.getTag();
		SmileysContainerView.SmileySelectedListener selectedListener = ((SmileysContainerView) listener).smileySelectedListener;
		// If no selection listener is set, the click is ignored.
		if (selectedListener != null) {
			selectedListener.onSmileySelected(holder.tag);
		}
	}
}
