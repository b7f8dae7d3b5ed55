/*
 * Adds one footer row after the cursor rows, shown only when the tail config is enabled and the
 * cursor has at least one row. The footer has its own view type and an id from tailIdSeed. Its
 * text and clickability follow tailConfig.spanCount: 0 for loading, 1 for error, 2 for idle with
 * the text resource in itemCount. setTailType changes that value and refreshes the list only when
 * it differs.
 */
package app.ui.feed.adapter.base;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

import app.ui.viewholders.TextViewHolder;
import app.deal.thread.row.RecyclerConfig;
import app.deal.thread.row.RowClickListener;

/**
 * Simple wrapper for a footer button with multiple states.
 */
public abstract class TailAdapter<VH extends RecyclerView.ViewHolder> extends CursorRecyclerAdapter<VH> {

    /**
     * Holds the footer's state, its enabled flag, hasMore, its layout and its idle text; the
     * footer's click listener receives the same object.
     */
    public final RecyclerConfig tailConfig;
    public int tailIdSeed;

    public interface TailCallbacks extends RecyclerConfig.ItemClickListener {
    }

    public TailAdapter(Cursor cursor, TailCallbacks callback) {
        super(cursor);
        // Runs inside this constructor, before a subclass's own fields are set.
        tailConfig = createTailConfig(callback);
        tailIdSeed = idGenerator.next();
    }

    public abstract RecyclerConfig createTailConfig(TailCallbacks callback);

    @Override
    public long getRowItemId(int location) {
        // The tail sits at the cursor count. For example, with 5 rows, locations 0 to 4 are rows
        // and location 5 is the tail, with id computeIndex(tailIdSeed, 0).
        if (tailConfig.enabled && location == getCursorCount()) {
            return idGenerator.computeIndex(tailIdSeed, 0);
        } else {
            return super.getRowItemId(location);
        }
    }

    @Override
    public int getRowType(int location) {
        // Must match the extra row counted in getBaseItemCount, or the tail would be counted but
        // not typed.
        if (tailConfig.enabled && location == getCursorCount() + 0) {
            return R.id.view_type_tail;
        } else {
            return super.getRowType(location);
        }
    }

    @Override
    public void bindRow(RecyclerView.ViewHolder viewHolder, int location) {
        switch (viewHolder.getItemViewType()) {
            case R.id.view_type_tail:
                TextViewHolder holder = (TextViewHolder) viewHolder;
                // Any other value throws, so setTailType must only be given 0, 1 or 2.
                switch (tailConfig.spanCount) {
                    case 0:
                        // loading
                        holder.textView.setText(R.string.tail_loading);
                        // A loading footer can't be clicked, whatever hasMore says.
                        holder.itemView.setClickable(false);
                        break;
                    case 1:
                        // error
                        holder.textView.setText(R.string.tail_error);
                        // An error footer is clickable only while more data can be loaded.
                        holder.itemView.setClickable(tailConfig.hasMore);
                        break;
                    case 2:
                        // idle
                        holder.textView.setText(tailConfig.itemCount);
                        holder.itemView.setClickable(tailConfig.hasMore);
                        break;
                    default:
                        throw new IllegalArgumentException("Unknown tail type: " +
                                tailConfig.spanCount);
                }
                break;
            default:
                super.bindRow(viewHolder, location);
        }
    }

    @Override
    public RecyclerView.ViewHolder createRowHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case R.id.view_type_tail:
                Context context = parent.getContext();
                // The layout comes from the config, so subclasses pick the footer's look.
                View view = LayoutInflater.from(context).inflate(tailConfig.itemLayout, parent, false);
                RecyclerView.ViewHolder holder = new TextViewHolder(view);
                view.setTag(holder);
                holder.itemView.setOnClickListener(new RowClickListener(tailConfig));
                return holder;
        }
        return super.createRowHolder(parent, viewType);
    }

    public void setTailType(int tailType) {
        // Skips the full refresh when the state is unchanged.
        if (tailConfig.spanCount != tailType) {
            tailConfig.spanCount = tailType;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getBaseItemCount() {
        // show tail button below all rows, if enabled
        int count = getCursorCount();
        // An empty cursor gets no tail and counts 0; 5 rows count 6.
        if (tailConfig.enabled && count > 0) {
            count++;
        }
        return count;
    }
}
