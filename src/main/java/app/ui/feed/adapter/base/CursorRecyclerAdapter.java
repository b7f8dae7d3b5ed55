package app.ui.feed.adapter.base;

import android.database.Cursor;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util.counter.SequenceCounter;
import app.ui.delegates.base.ViewTypeDelegate;

import com.tippingcanoe.mydealz.R;

import java.util.List;

/**
 * Handbuilt {@link RecyclerView.Adapter} that works with a {@link Cursor}
 * as data source.
 * Keeps the naming style from {@link android.widget.CursorAdapter}.
 */
public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends
        PositionMappingAdapter<RecyclerView.ViewHolder> {

    // id generation
    public final SequenceCounter idGenerator;
    /**
     * Each row kind draws its own seed from idGenerator in its constructor. computeIndex combines
     * that seed with a row value to form the stable item id.
     */
    public int idSeed;
    // backing cursor
    public Cursor cursor;
    // inserted sections
    public List<ViewTypeDelegate> sections = null;

    public CursorRecyclerAdapter(Cursor cursor) {
        this.cursor = cursor;
        // With stable ids, getItemId must return the same id for the same row across cursor swaps.
        setHasStableIds(true);
        idGenerator = new SequenceCounter(25);
        idSeed = idGenerator.next();
    }

    /**
     * Column 0 of the cursor supplies the id. A null cursor or a position past its end gives
     * NO_ID.
     */
    public long getRowItemId(int position) {
        if (cursor != null && cursor.moveToPosition(position)) {
            return idGenerator.computeIndex(idSeed, cursor.getLong(0));
        }
        return RecyclerView.NO_ID;
    }

    /**
     * Turns an adapter position into a cursor position by subtracting, section by section, the
     * slots each one occupies before it. With no sections the position passes through unchanged.
     */
    public int getCursorPosition(int position) {
        if (sections != null) {
            for (ViewTypeDelegate section : sections) {
                position -= section.getTutorialSlot(position, getItemCount());
            }
        }
        return position;
    }

    /**
     * @param column Column name.
     * @return Value of {@code column} in the last row, or 0.
     */
    public long getLastLongValue(String column) {
        // Like every reader here, this moves the shared cursor, so callers must not rely on its
        // position between calls.
        if (cursor != null && cursor.moveToLast()) {
            return cursor.getLong(cursor.getColumnIndex(column));
        }
        return 0;
    }

    /**
     * Takes an adapter position; getLongValueAt takes a cursor position.
     */
    public final long getLongValue(int position, String column) {
        return getLongValueAt(getCursorPosition(position), column);
    }

    public long getLongValueAt(int position, String column) {
        if (cursor != null && cursor.moveToPosition(position)) {
            return cursor.getLong(cursor.getColumnIndex(column));
        }
        return 0;
    }

    /**
     * Adjust position for insertions offset, etc.
     */
    public int adjustPosition(int cursorPosition) {
        return cursorPosition;
    }

    /**
     * Adjust count for insertions offset, etc.
     */
    public int adjustItemCount(int base) {
        return base;
    }

    /**
     * Override to return the visible cursor content length.
    */
    public int getBaseItemCount() {
        return getCursorCount();
    }

    public int getRowType(int cursorPosition) {
        return R.id.view_type_cursor_item;
    }

    /**
     * Pass in a new cursor, replacing the underlying data source.
     * @param newCursor New cursor. If the same cursor passed in, does nothing, and returns null.
     * @return The old cursor, the caller is responsible for closing that cursor.
     */
    public Cursor swapCursor(Cursor newCursor) {
        // don't swap for same cursor
        if (newCursor == cursor) {
            // Returning null keeps the caller from closing the cursor the adapter still holds.
            return null;
        }
        // swap in new one
        Cursor oldCursor = cursor;
        cursor = newCursor;
        // flag we're dirty
        notifyDataSetChanged();
        // caller is responsible for closing this
        return oldCursor;
    }

    /**
     * Bind a cursor item to the views.
     * @param viewHolder Base view holder.
     * @param position Cursor position.
     */
    public abstract void bindItem(VH viewHolder, int position);

    /**
     * Create a custom item view for this adapter, will be called whenever a new view holder is
     * needed.
     * @param viewGroup Parent view group.
     * @return A new view holder to bind at future positions.
     */
    public abstract VH createItemHolder(ViewGroup viewGroup);

    /**
     * The unchecked cast holds because cursor item holders are only made by createItemHolder.
     * Subclasses handle their own view types before falling through here, and anything still
     * unhandled throws.
     */
    @SuppressWarnings("unchecked")
    public void bindRow(RecyclerView.ViewHolder viewHolder, int position) {
        switch (viewHolder.getItemViewType()) {
            case R.id.view_type_cursor_item:
                bindItem((VH) viewHolder, position);
                break;
            default:
                throw new IllegalArgumentException(
                        "Unknown item view type = " + viewHolder.getItemViewType());
        }
    }

    public RecyclerView.ViewHolder createRowHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case R.id.view_type_cursor_item:
                return createItemHolder(viewGroup);
            default:
                throw new IllegalArgumentException("Unknown view type = " + viewType);
        }
    }

    /** The rows of data the cursor holds, without the list's extra rows (its tail). */
    public int getDataItemCount() {
        return getCursorCount();
    }

    public final int getCursorCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public final int getAdjustedItemCount(int subtotal) {
        int count = adjustItemCount(subtotal);
        if (count > 0 && (sections != null ? sections.size() : 0) > 0) {
            int index = sections.size();
            while (--index >= 0) {
                ViewTypeDelegate section = sections.get(index);
                count += section.getTutorialVisibility(count);
            }
        }
        return count;
    }

    @Override
    public final int getAdjustedPosition(int position) {
        return adjustPosition(getCursorPosition(position));
    }

    @Override
    public final int getItemCount() {
        int count = getBaseItemCount();
        // Unlike getAdjustedItemCount, this adds section rows even when the base count is 0, and
        // it does not apply adjustItemCount.
        if ((sections != null ? sections.size() : 0) > 0) {
            int index = sections.size();
            while (--index >= 0) {
                ViewTypeDelegate section = sections.get(index);
                count += section.getTutorialVisibility(count);
            }
        }
        return count;
    }

    @Override
    public final long getItemId(int adjustedPosition) {
        // Sections are checked in list order. One that claims the position supplies the id;
        // otherwise its slot is subtracted, so later sections and the cursor see a shifted
        // position. getItemViewType and onBindViewHolder walk the same way and must stay in step.
        if (this.sections != null && this.sections.size() > 0) {
            for (ViewTypeDelegate delegate: this.sections) {
                if (delegate.isTutorialAt(
                        adjustedPosition, getItemCount())) {
                    return delegate.getItemId(delegate.getFooterType(adjustedPosition));
                }
                adjustedPosition -= delegate.getTutorialSlot(adjustedPosition, getItemCount());
            }
        }
        return getRowItemId(adjustedPosition);
    }

    @Override
    public final int getItemViewType(int adjustedPosition) {
        if ((sections != null ? sections.size() : 0) > 0) {
            // Same walk as getItemId.
            for (ViewTypeDelegate delegate: sections) {
                if (delegate.isTutorialAt(
                        adjustedPosition, getItemCount())) {
                    return delegate.getViewType(delegate.getFooterType(adjustedPosition));
                }
                adjustedPosition -= delegate.getTutorialSlot(adjustedPosition, getItemCount());
            }
        }
        return getRowType(adjustedPosition);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int adjustedPosition) {
        if (sections != null) {
            for (ViewTypeDelegate delegate : sections) {
                if (delegate.isTutorialAt(adjustedPosition, getItemCount())) {
                    delegate.bindViewHolder(viewHolder, delegate.getFooterType(adjustedPosition));
                    return;
                }
                adjustedPosition -= delegate.getTutorialSlot(adjustedPosition, getItemCount());
            }
        }
        bindRow(viewHolder, adjustedPosition);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Section view types are checked first, so a section type equal to a row type would take
        // over that row's holders.
        if (sections != null) {
            for (ViewTypeDelegate delegate : sections) {
                if (delegate.isOwnViewType(viewType)) {
                    return delegate.createViewHolder(viewGroup, viewType);
                }
            }
        }
        return createRowHolder(viewGroup, viewType);
    }
}
