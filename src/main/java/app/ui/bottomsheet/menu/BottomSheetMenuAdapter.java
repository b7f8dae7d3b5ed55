/*
 * Supplies the menu items and header menu that MenuAdapterBase reads to lay out a bottom-sheet
 * list, and decides from the menu whether a header row is shown.
 */
package app.ui.bottomsheet.menu;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import app.ui.contextmenu.HeaderContextMenu;
import app.ui.bottomsheet.menu.base.MenuAdapterBase;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

public class BottomSheetMenuAdapter extends MenuAdapterBase {
    /**
     * Both fields start null; the base adapter counts null items as zero rows, and hasHeader
     * reports no header while menu is null.
     */
    public ArrayList<MenuItemImpl> items = null;
    public HeaderContextMenu menu = null;

    public BottomSheetMenuAdapter(HeaderContextMenu header, View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public boolean hasHeader() {
        MenuBuilder currentMenu = this.menu;
        return currentMenu != null && (!TextUtils.isEmpty(currentMenu.getHeaderTitle()) || this.menu.getHeaderView() != null);
    }
}
