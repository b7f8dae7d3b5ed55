/*
 * Adapts a list of menu items to a RecyclerView for a bottom sheet, with an optional header row
 * first. Row count, view type, item id and binding all consult hasHeader, so position 0 is the
 * header exactly when it returns true and item rows shift down by one. onCreateViewHolder inflates
 * a header or item row per view type, and onBindViewHolder fills it from the subclass's menu and
 * items. Item rows share one click listener and carry their MenuItem as the view tag.
 */
package app.ui.bottomsheet.menu.base;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

import java.util.ArrayList;

import app.helpers.CommonHelpers;
import app.ui.bottomsheet.menu.BottomSheetMenuAdapter;
import androidx.appcompat.view.menu.MenuItemImpl;

public abstract class MenuAdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final View.OnClickListener clickListener;

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final FrameLayout container;
        public final TextView headerText;

        public HeaderViewHolder(View v) {
            super(v);
            this.container = (FrameLayout) v.findViewById(R.id.row_bottom_sheet_header_container);
            this.headerText = (TextView) v.findViewById(R.id.row_bottom_sheet_header_text_view);
        }
    }

    public static class MenuItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public MenuItemViewHolder(View v) {
            super(v);
            this.titleView = (TextView) v.findViewById(R.id.title);
        }
    }

    /**
     * Must give the same answer throughout a layout pass, since count, view type, id and bind each
     * call it separately and must agree on whether slot 0 is the header.
     */
    public abstract boolean hasHeader();

    public MenuAdapterBase(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Reads the list through a cast to BottomSheetMenuAdapter, so this works only on that
        // subclass. Example: three items with a header gives 4 rows; with no header it gives 3.
        ArrayList<MenuItemImpl> items = ((BottomSheetMenuAdapter) this).items;
        int itemCount = items != null ? items.size() : 0;
        // The header row is only added when there is at least one item
        return (itemCount <= 0 || !hasHeader()) ? itemCount : itemCount + 1;
    }

    @Override
    public final long getItemId(int position) {
        // With a header, position 0 gets -2; every item row gets -1, RecyclerView's NO_ID, so item
        // rows carry no stable id.
        if (!hasHeader() || position != 0) {
            return -1;
        }
        return -2;
    }

    @Override
    public int getItemViewType(int position) {
        return (!hasHeader() || position != 0) ? R.id.view_type_context_menu_item : R.id.view_type_context_menu_header;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == R.id.view_type_context_menu_header) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            BottomSheetMenuAdapter bottomSheetMenuAdapter = (BottomSheetMenuAdapter) this;
            CharSequence title = bottomSheetMenuAdapter.menu.getHeaderTitle();
            View customView = bottomSheetMenuAdapter.menu.getHeaderView();
            // With no title, the header shows the header view alone. The container is cleared first so a
            // recycled holder does not collect several views.
            if (TextUtils.isEmpty(title)) {
                headerViewHolder.headerText.setVisibility(View.GONE);
                headerViewHolder.container.removeAllViews();
                headerViewHolder.container.addView(customView);
                return;
            }
            // With a title present, the container is left as it is and only the text row is filled
            // and shown.
            headerViewHolder.headerText.setText(((BottomSheetMenuAdapter) this).menu.getHeaderTitle());
            headerViewHolder.headerText.setVisibility(View.VISIBLE);
        } else if (viewType == R.id.view_type_context_menu_item) {
            // Items sit one position lower when a header takes slot 0: with a header, adapter
            // position 1 reads items.get(0).
            if (hasHeader()) {
                position--;
            }
            MenuItemViewHolder menuItemViewHolder = (MenuItemViewHolder) holder;
            MenuItem menuItem = ((BottomSheetMenuAdapter) this).items.get(position);
            // Stored so the shared click listener can recover this MenuItem from the clicked view.
            menuItemViewHolder.itemView.setTag(menuItem);
            menuItemViewHolder.titleView.setText(menuItem.getTitle());
            Drawable icon = menuItem.getIcon();
            // Without an icon, a placeholder drawable resource is set at the start position;
            // otherwise the item's own icon goes there with its intrinsic bounds.
            if (icon == null) {
                menuItemViewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_transparent_24dp, 0, 0, 0);
                return;
            }
            menuItemViewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        } else {
            throw new IllegalArgumentException(CommonHelpers.concatInt("Unknown view type = ", viewType));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.id.view_type_context_menu_header) {
            return new HeaderViewHolder(CommonHelpers.inflateView(parent, R.layout.row_bottom_sheet_header, parent, false));
        }
        if (viewType == R.id.view_type_context_menu_item) {
            MenuItemViewHolder itemViewHolder = new MenuItemViewHolder(CommonHelpers.inflateView(parent, R.layout.row_bottom_sheet_item_context_menu, parent, false));
            // Only item rows get the click listener, and only once at creation, so recycled rows
            // keep it without rebinding.
            itemViewHolder.itemView.setOnClickListener(this.clickListener);
            return itemViewHolder;
        }
        throw new IllegalArgumentException(CommonHelpers.concatInt("Unknown view type = ", viewType));
    }
}
