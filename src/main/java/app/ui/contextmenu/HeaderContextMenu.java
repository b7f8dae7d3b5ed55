package app.ui.contextmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ContextMenu;
import android.view.View;

import s.b.h.i.g;

public class HeaderContextMenu extends g implements ContextMenu {

    public HeaderContextMenu(Context context, ContextMenuInfo menuInfo) {
        super(context);
        this.m = menuInfo;
    }

    /**
     * Each setter passes one real argument, with zero or null in the other slots, and returns this
     * so the ContextMenu calls can be chained.
     */
    @Override
    public ContextMenu setHeaderIcon(Drawable icon) {
        super.y(0, null, 0, icon, null);
        return this;
    }

    @Override
    public ContextMenu setHeaderIcon(int iconRes) {
        super.y(0, null, iconRes, null, null);
        return this;
    }

    @Override
    public ContextMenu setHeaderTitle(int titleRes) {
        super.y(titleRes, null, 0, null, null);
        return this;
    }

    @Override
    public ContextMenu setHeaderTitle(CharSequence title) {
        super.y(0, title, 0, null, null);
        return this;
    }

    @Override
    public ContextMenu setHeaderView(View view) {
        super.y(0, null, 0, null, view);
        return this;
    }
}
