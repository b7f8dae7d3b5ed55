/*
 * Holds a selected index, which starts at -1 rather than 0.
 */
package app.deal.thread.row;

public class SelectionHolder
{
	public int selectedIndex;
	
	public SelectionHolder() {
		this.selectedIndex = -1;
	}
}
