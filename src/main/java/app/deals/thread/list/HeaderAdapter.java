/*
 * Shows group rows from a cursor in a RecyclerView, delegating creation and binding to one
 * GroupBinder2. The binder is built in the constructor and reused for every row.
 */
package app.deals.thread.list;

import android.content.Context;
import android.database.Cursor;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.feed.adapter.base.CursorRecyclerAdapter;
import app.ui.viewholders.GroupViewHolder;
import app.deal.thread.row.GroupBinder2;
import app.deal.thread.row.GroupClickListener;
import com.bumptech.glide.RequestManager;

public class HeaderAdapter extends CursorRecyclerAdapter {
    public interface HeaderListener extends GroupBinder2.GroupClickHandler {}

    public final GroupBinder2 headerBinder;

    public HeaderAdapter(
            Context context,
            Cursor cursor,
            HeaderListener listener,
            RequestManager imageLoader) {
        super(cursor);
        headerBinder = new GroupBinder2(context, listener, imageLoader);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder vh, int position) {
        this.headerBinder.bindGroup(cursor, (GroupViewHolder) vh, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        final GroupBinder2 binder = this.headerBinder;
        final RecyclerView.ViewHolder holder = binder.createViewHolder(parent);
        // onClick gets only the View, so the holder is stored as the item view's tag next to a
        // listener holding the same binder.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(new GroupClickListener(binder));
        return holder;
    }
}
