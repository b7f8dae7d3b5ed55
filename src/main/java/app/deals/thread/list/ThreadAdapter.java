/*
 * A section adapter for user rows. Its tail row stays hidden until a cursor has been swapped in
 * once, then shows only while the cursor has rows. Rows are bound by a UserRowAdapter built in
 * createBinder, with a DateJoinedFormatter wrapping an AbsoluteDateFormatter.
 */
package app.deals.thread.list;

import android.content.Context;
import android.database.Cursor;

import app.deal.thread.row.RecyclerConfig;
import app.deal.thread.row.UserRowAdapter;
import app.deal.thread.row.UserRowBinder;

import time.format.AbsoluteDateFormatter;
import time.DateJoinedFormatter;

public class ThreadAdapter extends SectionAdapter {

    /**
     * Set by the first non-null cursor. It lets later swaps update the tail even when the previous
     * cursor returned is null.
     */
    private boolean hadCursor;

    public ThreadAdapter(Context context,
                         Cursor cursor,
                         UserRowAdapter.Listener listener,
                         com.bumptech.glide.RequestManager imageLoader) {
        super(context, cursor, listener, imageLoader);

        // The tail starts disabled, and the refresh runs only when this changes the config.
        if (this.tailConfig.enabled != false) {
            this.tailConfig.enabled = false;
            notifyDataSetChanged();
        }
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        Cursor old = super.swapCursor(cursor);
        // On the first swap, when super returns no old cursor, the tail stays disabled because
        // hadCursor is set only afterward. From then on, a cursor with 10 rows enables the tail,
        // and null or an empty cursor disables it.
        if (old != null || hadCursor) {
            boolean newEnabled = (cursor != null) && (cursor.getCount() > 0);
            RecyclerConfig config = this.tailConfig;
            if (config.enabled != newEnabled) {
                config.enabled = newEnabled;
                notifyDataSetChanged();
            }
        }
        if (cursor != null) {
            hadCursor = true;
        }
        return old;
    }

    @Override
    public UserRowBinder createBinder(Context context,
                                        UserRowBinder.UserListener listener,
                                        com.bumptech.glide.RequestManager imageLoader) {
        return new UserRowAdapter(
                context,
                (UserRowAdapter.Listener) listener,
                this.descriptionText,
                imageLoader,
                new DateJoinedFormatter(
                        context.getResources(),
                        new AbsoluteDateFormatter(true, false, false)),
                new StringBuilder());
    }
}
