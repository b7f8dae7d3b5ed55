package app.ui.bottomsheet.menu;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import app.ui.contextmenu.HeaderContextMenu;
import app.ui.bottomsheet.menu.base.MenuAdapterBase;
import s.b.h.i.g;
import s.b.h.i.i;

/**
 * Menu adapter whose optional header row comes from the HeaderContextMenu in menu and whose rows
 * come from items.
 */
public class BottomSheetMenuAdapter extends MenuAdapterBase {
    public ArrayList<i> items = null;
    public HeaderContextMenu menu = null;

    public BottomSheetMenuAdapter(HeaderContextMenu header, View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public boolean hasHeader() {
        // A header exists only when menu is set and has a non-empty n or a non-null p.
        g currentMenu = this.menu;
        return currentMenu != null && (!TextUtils.isEmpty(currentMenu.n) || this.menu.p != null);
    }
}
