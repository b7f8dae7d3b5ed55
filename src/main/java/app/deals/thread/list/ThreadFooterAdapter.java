/*
 * Lists pickable groups from a cursor. One PickableGroupBinder, built from the caller's callbacks,
 * Glide manager and id seed, handles both binding and clicks.
 */
package app.deals.thread.list;

import android.content.Context;
import android.database.Cursor;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.deal.thread.row.GroupClickListener;
import app.deal.thread.row.PickableGroupBinder;
import app.ui.feed.adapter.base.CursorRecyclerAdapter;
import app.ui.viewholders.GroupPickedViewHolder;

public class ThreadFooterAdapter extends CursorRecyclerAdapter {
    public final PickableGroupBinder itemDelegate;

    public ThreadFooterAdapter(Context context, Cursor cursor, ThreadFooterCallbacks callbacks, com.bumptech.glide.RequestManager glideManager, long idSeed) {
        super(cursor);
        itemDelegate = new PickableGroupBinder(context, callbacks, glideManager, idSeed);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder2, int position) {
        // The cast relies on createItemHolder having built the holder through the same binder.
        var holder = (GroupPickedViewHolder) holder2;
        itemDelegate.bindGroup(cursor, holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        var delegate = itemDelegate;
        var holder = (GroupPickedViewHolder) delegate.createViewHolder(parent);
        // Each item view's tag points to its own holder, and every view gets a GroupClickListener
        // that wraps the one shared binder.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(new GroupClickListener(delegate));
        return holder;
    }

    public interface ThreadFooterCallbacks extends PickableGroupBinder.PickableGroupListener {
    }
}
