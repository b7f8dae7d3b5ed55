package app.ui.contextmenu;

/**
 * Adds an enabled value, fixed at construction, to the inherited position and item id.
 */
public class ItemContextInfoWithFlag extends ItemContextInfo {
    public final boolean enabled;

    public ItemContextInfoWithFlag(int position, long itemId, boolean flag, boolean enabled) {
        super(position, itemId);
        this.enabled = enabled;
    }

}
