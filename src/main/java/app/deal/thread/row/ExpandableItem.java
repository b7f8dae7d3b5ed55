/*
 * Holds a callback plus expanded and selected flags, which stay false until a caller sets them.
 */
package app.deal.thread.row;

public class ExpandableItem
{
	public ExpandableItemCallback callback;
	public boolean expanded;
	public boolean selected;
	
	public ExpandableItem(final ExpandableItemCallback callback) {
		this.callback = callback;
	}
	
	public interface ExpandableItemCallback
	{
	}
}
