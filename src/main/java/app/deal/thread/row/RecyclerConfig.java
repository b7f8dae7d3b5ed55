/*
 * Settings for a recycler list: click listener, item layout, item count and whether more items
 * follow. The shorter constructor uses row_recyclerview_tail as the layout.
 */
package app.deal.thread.row;

import android.view.View;

import com.tippingcanoe.mydealz.R;

import app.ui.viewholders.TextViewHolder;

public class RecyclerConfig {

    public final int itemCount;
    public final boolean hasMore;
    public final ItemClickListener listener;
    /**
     * Neither constructor sets these two. They start as true and 2 and can be changed afterwards.
     */
    public boolean enabled = true;
    public final int itemLayout;
    public int spanCount = 2;

    public RecyclerConfig(ItemClickListener listener, int itemCount, boolean hasMore) {
        this(listener, R.layout.row_recyclerview_tail, itemCount, hasMore);
    }

    public RecyclerConfig(ItemClickListener listener, int itemLayout, int itemCount, boolean hasMore) {
        this.listener = listener;
        this.itemLayout = itemLayout;
        this.itemCount = itemCount;
        this.hasMore = hasMore;
    }

    public interface ItemClickListener {
        void onItemClick(View v, TextViewHolder holder);
    }
}
