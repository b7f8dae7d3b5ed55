package app.ui.contextmenu;

import android.view.ContextMenu;

/**
 * Context menu info that carries a row's position and item id to the code that handles a context
 * menu choice.
 */
public class ItemContextInfo implements ContextMenu.ContextMenuInfo {
    public int position;
    public long itemId;

    public ItemContextInfo(int position, long itemId) {
        this.position = position;
        this.itemId = itemId;
    }
}
