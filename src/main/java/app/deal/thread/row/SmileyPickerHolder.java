/*
 * Holds the smiley picker callback that SmileyClickListener casts in order to reach the selection
 * listener.
 */
package app.deal.thread.row;

public class SmileyPickerHolder {

	public final SmileyPickerCallback listener;

	public SmileyPickerHolder(SmileyPickerCallback listener) {
		this.listener = listener;
	}

	public interface SmileyPickerCallback {
	}
}
