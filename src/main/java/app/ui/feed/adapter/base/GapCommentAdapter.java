/*
 * Adds gap rows to a cursor list that already has a tail row. Subclasses decide through
 * isGapPosition which cursor positions are gaps. Those rows get their own view type, their own id
 * seed and a GapHolder with two clickable images. Each gap's state lives in the gap delegate's
 * positions map, keyed by location: unset or 0 for idle, 1 for loading, 2 for error. setGapLoading
 * and setGapError change that state, and bindRow reads it together with the delegate's clickState
 * to choose which texts and containers show. The delegate the subclass creates must be a
 * ThreadHeaderItem, because binding and holder creation cast it to one.
 */
package app.ui.feed.adapter.base;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

import app.ui.viewholders.GapHolder;
import app.ui.viewholders.TimestampViewHolderBase;
import app.deal.thread.row.ActionClickListener4;
import app.deal.thread.row.ClickableRowBinder;
import app.deal.thread.row.ColumnIdReader;
import app.deal.thread.row.GapClickListener;
import app.deal.thread.row.ThreadHeaderItem;

/**
 * Extends {@link TailAdapter} with gap rows between cursor items, which can show a loading or
 * an error state.
 *
 * @param <OCL> Callbacks type.
 */

public abstract class GapCommentAdapter<
        VH extends RecyclerView.ViewHolder,
        OCL extends GapCommentAdapter.GapCallbacks>
            extends TailAdapter<VH> {

    /**
     * Holds the column that gap binding reads lastTime from, the per-location state map, and
     * clickState, which picks the layout for loading and error states.
     */
    public final ColumnIdReader gapDelegate;
    /**
     * Gap rows pass this seed to computeIndex instead of idSeed, so a gap and a plain row reading
     * the same first-column value still start from different seeds.
     */
    public int gapIdSeed;

    /**
     * The callbacks must serve both the tail row and the clickable gap row.
     */
    public interface GapCallbacks extends TailCallbacks,
            ClickableRowBinder.ClickableRowListener {

    }

    public GapCommentAdapter(Cursor cursor, OCL callback) {
        super(cursor, callback);
        // Drawn after TailAdapter's constructor has drawn idSeed and tailIdSeed, so the three
        // seeds are taken from idGenerator in a fixed order.
        gapIdSeed = idGenerator.next();
        // This call runs inside this constructor, so a subclass override sees its own fields still
        // unset; it may use only the callback.
        gapDelegate = createGapDelegate(callback);
    }

    @Override
    public long getRowItemId(int location) {
        // Gap rows take their id from gapIdSeed; every other row falls through to the tail check
        // and then the base.
        if (cursor != null && isGapPosition(location)) {
            return idGenerator.computeIndex(gapIdSeed,
                    cursor.getLong(0));
        }
        return super.getRowItemId(location);
    }

    @Override
    public int getRowType(int location) {
        // The gap check comes before the tail check in TailAdapter, so a gap position always wins.
        // For example, if isGapPosition(2) is true, row 2 is a gap.
        if (isGapPosition(location)) {
            return R.id.view_type_gap;
        }
        return super.getRowType(location);
    }

    @Override
    public void bindRow(RecyclerView.ViewHolder viewHolder, int location) {
        // location is a cursor position here, after the base has subtracted section slots. The
        // same key is used in the state map.
        switch (viewHolder.getItemViewType()) {
            case R.id.view_type_gap:
                TimestampViewHolderBase holder = ((TimestampViewHolderBase) viewHolder);
                ColumnIdReader reader = gapDelegate;
                // If the cursor cannot reach the row, nothing is bound and the holder keeps
                // whatever it showed last.
                if (cursor.moveToPosition(location)) {
                    holder.lastTime = cursor.getLong(cursor.getColumnIndex(reader.columnName));
                    // Locations never set read as 0 and bind as idle.
                    int state = reader.positions.get(location, 0);
                    if (state == 1) {
                        // loading
                        ClickableRowBinder binder = (ThreadHeaderItem) reader;
                        GapHolder gapHolder = (GapHolder) holder;
                        // clickState 0 puts the message in the bottom text, 1 puts it in the top
                        // text; any other value leaves the views as they were.
                        int layoutMode = binder.clickState;
                        if (layoutMode == 0) {
                            gapHolder.topContainer.setVisibility(View.GONE);
                            gapHolder.bottomText.setText(R.string.gap_comment_loading);
                            gapHolder.bottomText.setVisibility(View.VISIBLE);
                            gapHolder.bottomText.setTextColor(gapHolder.itemView.getContext()
                                    .getColor(R.color.thread_gap_button_loading));
                            gapHolder.bottomContainer.setVisibility(View.VISIBLE);
                            gapHolder.text.setVisibility(View.GONE);
                        } else if (layoutMode == 1) {
                            gapHolder.topContainer.setVisibility(View.VISIBLE);
                            gapHolder.bottomText.setVisibility(View.GONE);
                            gapHolder.bottomContainer.setVisibility(View.GONE);
                            gapHolder.text.setVisibility(View.VISIBLE);
                            gapHolder.text.setText(R.string.gap_comment_loading);
                            gapHolder.text.setTextColor(gapHolder.itemView.getContext()
                                    .getColor(R.color.thread_gap_button_loading));
                        }
                    } else if (state == 2) {
                        // error
                        ClickableRowBinder binder = (ThreadHeaderItem) reader;
                        // Mirrors the loading branch, with the error string and color.
                        GapHolder gapHolder = (GapHolder) holder;
                        int layoutMode = binder.clickState;
                        if (layoutMode == 0) {
                            gapHolder.topContainer.setVisibility(View.GONE);
                            gapHolder.bottomText.setText(R.string.gap_comment_error);
                            gapHolder.bottomText.setVisibility(View.VISIBLE);
                            gapHolder.bottomText.setTextColor(gapHolder.itemView.getContext()
                                    .getColor(R.color.thread_gap_button_error));
                            gapHolder.bottomContainer.setVisibility(View.VISIBLE);
                            gapHolder.text.setVisibility(View.GONE);
                        } else if (layoutMode == 1) {
                            gapHolder.topContainer.setVisibility(View.VISIBLE);
                            gapHolder.bottomText.setVisibility(View.GONE);
                            gapHolder.bottomContainer.setVisibility(View.GONE);
                            gapHolder.text.setVisibility(View.VISIBLE);
                            gapHolder.text.setText(R.string.gap_comment_error);
                            gapHolder.text.setTextColor(gapHolder.itemView.getContext()
                                    .getColor(R.color.thread_gap_button_error));
                        }
                    } else {
                        // idle
                        GapHolder gapHolder = (GapHolder) holder;
                        // The idle state shows the gap text on top and the bottom container with
                        // its own text hidden, so both images can be reached.
                        gapHolder.topText.setText(R.string.gap_comment_text);
                        gapHolder.topContainer.setVisibility(View.VISIBLE);
                        gapHolder.bottomText.setVisibility(View.GONE);
                        gapHolder.bottomContainer.setVisibility(View.VISIBLE);
                        gapHolder.text.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                // Tail and cursor-item rows are handled by TailAdapter.
                super.bindRow(viewHolder, location);
        }
    }

    @Override
    public RecyclerView.ViewHolder createRowHolder(ViewGroup parent, int viewType) {
        // The holder is stored as the tag on each image so the listeners can find the row that was
        // clicked. Each image gets a different listener, and both listeners share the same
        // delegate.
        switch (viewType) {
            case R.id.view_type_gap:
                ThreadHeaderItem delegate = (ThreadHeaderItem) gapDelegate;
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_comment_gap, parent, false);
                GapHolder holder = new GapHolder(view);
                holder.topImage.setTag(holder);
                holder.topImage.setOnClickListener(new GapClickListener(delegate));
                holder.bottomImage.setTag(holder);
                holder.bottomImage.setOnClickListener(new ActionClickListener4(delegate));
                return holder;
        }
        return super.createRowHolder(parent, viewType);
    }

    /**
     * Does nothing if the location is already loading; otherwise the whole list is refreshed.
     * location must be the cursor location, the key bindRow reads.
     */
    public void setGapLoading(int location) {
        ColumnIdReader reader = gapDelegate;
        if (reader.positions.get(location, 0) != 1) {
            reader.positions.put(location, 1);
            notifyDataSetChanged();
        }
    }

    /**
     * Same rule as setGapLoading, with state 2.
     */
    public void setGapError(int location) {
        ColumnIdReader reader = gapDelegate;
        if (reader.positions.get(location, 0) != 2) {
            reader.positions.put(location, 2);
            notifyDataSetChanged();
        }
    }

    /**
     * @param location Adapter location of the gap in question.
     * @return Id read by the gap delegate from that cursor row, or {@link Long#MIN_VALUE}.
     */
    public final long getGapIdAt(int location) {
        // Converts an adapter location to a cursor position by subtracting section slots. The
        // method returns Long.MIN_VALUE when the cursor is missing or the row is out of range.
        location = getCursorPosition(location);
        if (cursor != null && cursor.moveToPosition(location)) {
            return gapDelegate.getId(cursor);
        }
        return Long.MIN_VALUE;
    }

    /**
     * @param location Cursor location.
     * @return true if this location is a gap.
     */
    public abstract boolean isGapPosition(int location);

    /**
     * The result must be a ThreadHeaderItem, since bindRow and createRowHolder cast it.
     */
    public abstract ColumnIdReader createGapDelegate(OCL callback);
}
