/*
 * Sized adapter for thread suggestion cards. It routes clicks to an action callback and loads each
 * row's destination into the holder's helper.
 */
package app.list.adapter.base;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import app.deal.thread.row.Callbacks;
import app.ui.viewholders.ViewHolderWithHelper;

import java.util.Objects;

public abstract class BaseThreadAdapter<VH extends ViewHolderWithHelper>
        extends SizedAdapter<VH> {
    public Callbacks.ActionCallback actionCallback;
    public final Callbacks callbacks;

    public BaseThreadAdapter(Callbacks callbacks, int minWidth, int maxWidth) {
        super(minWidth, maxWidth);
        this.callbacks = callbacks;
    }

    @Override
    public final VH createViewHolder(ViewGroup parent) {
        VH holder = super.createViewHolder(parent);
        if (actionCallback != null) {
            View itemView = holder.rootView;
            itemView.setTag(holder);
            itemView.setOnClickListener(new ViewTagClickListener(this));
        }
        return holder;
    }

    public void bindItem(VH holder, Cursor cursor, int position) {
        // Throws when callbacks is null, before any binding happens.
        Objects.requireNonNull(this.callbacks);
        if (cursor.moveToPosition(position)) {
            String canonical = cursor.getString(
                    cursor.getColumnIndex("thread_suggestions_destination_hash"));
            holder.helper.loadFromCursor(cursor, canonical);
        }
    }

}
