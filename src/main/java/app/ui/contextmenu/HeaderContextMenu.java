/*
 * Makes an appcompat MenuBuilder usable as a ContextMenu. It carries the given ContextMenuInfo and
 * routes each header setter to the builder's own internal setter.
 */
package app.ui.contextmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ContextMenu;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

public class HeaderContextMenu extends MenuBuilder implements ContextMenu {

    public HeaderContextMenu(Context context, ContextMenuInfo menuInfo) {
        super(context);
        // Set before any items are added, because MenuBuilder gives each item the current menu
        // info when the item is created.
        setCurrentMenuInfo(menuInfo);
    }

    /**
     * Each setter sets one header part through MenuBuilder and returns this so the ContextMenu
     * calls can be chained.
     */
    @Override
    public ContextMenu setHeaderIcon(Drawable icon) {
        setHeaderIconInt(icon);
        return this;
    }

    @Override
    public ContextMenu setHeaderIcon(int iconRes) {
        setHeaderIconInt(iconRes);
        return this;
    }

    @Override
    public ContextMenu setHeaderTitle(int titleRes) {
        setHeaderTitleInt(titleRes);
        return this;
    }

    @Override
    public ContextMenu setHeaderTitle(CharSequence title) {
        setHeaderTitleInt(title);
        return this;
    }

    @Override
    public ContextMenu setHeaderView(View view) {
        setHeaderViewInt(view);
        return this;
    }
}
