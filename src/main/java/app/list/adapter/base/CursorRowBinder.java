/*
 * Binds rows of a database cursor into list holders. Subclasses name four columns and supply a
 * click listener and holder inflation. createViewHolder wraps inflation with the tag and listener
 * setup, and bindCursorRow copies one row into the holder's fields and shows its text.
 */
package app.list.adapter.base;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.ui.viewholders.TagHolderBase;

/**
 * source and selectable are fixed at construction and exposed to subclasses.
 */
public abstract class CursorRowBinder<VH extends TagHolderBase, L> {
    public final L source;
    public final boolean selectable;

    public CursorRowBinder(L source, boolean selectable) {
        this.source = source;
        this.selectable = selectable;
    }

    public abstract String getFlagColumn();

    public abstract String getKeyColumn();

    public abstract String getOrderColumn();

    public abstract String getTextColumn();

    public abstract View.OnClickListener getClickListener();

    public abstract VH inflateHolder(@NonNull ViewGroup parent);

    /**
     * Final, so every holder gets the tag and listener even if a subclass only overrides
     * inflateHolder; the tag lets one shared listener find the holder from the clicked view.
     */
    public final VH createViewHolder(@NonNull ViewGroup parent) {
        VH holder = inflateHolder(parent);
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(getClickListener());
        return holder;
    }

    // Fills the holder from the cursor row at the given position.
    public void bindCursorRow(@NonNull VH holder, Cursor data, int position) {
        // moveToPosition returns false when position is outside the cursor, for example 5 in a
        // 3-row cursor; the holder then keeps whatever it held before.
        if (!data.moveToPosition(position)) {
            return;
        }

        holder.detail = data.getString(data.getColumnIndex(getKeyColumn()));
        holder.count = data.getInt(data.getColumnIndex(getOrderColumn()));
        // Only a stored 1 marks the row selected; 0, 2 or any other value gives false.
        holder.selected = 1 == data.getInt(data.getColumnIndex(getFlagColumn()));
        holder.label = data.getString(data.getColumnIndex(getTextColumn()));
        holder.text.setText(holder.label);
    }
}
