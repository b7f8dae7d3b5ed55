/*
 * Lists users in a section adapter, each row with follow controls. createBinder builds the
 * FollowableUserRowAdapter stored as viewBinder, and every create and bind method casts viewBinder
 * back to that type. Two bindItem overloads exist, one for RecyclerView holders and one for
 * UserViewHolder, and both bind through bindRow with the cursor and position.
 */
package app.deals.thread.list;

import android.content.Context;
import android.database.Cursor;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import time.DateJoinedFormatter;
import time.format.AbsoluteDateFormatter;
import app.ui.viewholders.UserFollowViewHolder;
import app.ui.viewholders.UserViewHolder;
import app.deal.thread.row.FollowableUserRowAdapter;
import app.deal.thread.row.UserRowBinder;
import com.bumptech.glide.RequestManager;

/**
 * Section adapter listing users with follow controls. Every row goes through the
 * FollowableUserRowAdapter returned by createBinder.
 */
public class ThreadRowAdapter extends SectionAdapter {

    public ThreadRowAdapter(
            Context context,
            Cursor cursor,
            FollowableUserRowAdapter.Listener userListener,
            RequestManager imageLoader) {
        super(context, cursor, userListener, imageLoader);
    }

    /**
     * The cast holds only while viewBinder is the FollowableUserRowAdapter built in
     * createBinder.
     */
    @Override
    public void bindItem(final RecyclerView.ViewHolder vh, int position) {
        ((FollowableUserRowAdapter) viewBinder).bindRow(cursor,
                (UserFollowViewHolder) vh, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        // Relies on viewBinder being the FollowableUserRowAdapter from createBinder; the returned
        // holder must be a UserFollowViewHolder for bindItem's cast.
        return ((FollowableUserRowAdapter) viewBinder).createViewHolder(parent);
    }

    @Override
    public UserRowBinder createBinder(Context context, UserRowBinder.UserListener listener,
            RequestManager imageLoader) {
        // The listener cast throws ClassCastException unless it implements
        // FollowableUserRowAdapter.Listener. The binder gets its own new StringBuilder, so it does
        // not share a text buffer.
        return new FollowableUserRowAdapter(context,
                (FollowableUserRowAdapter.Listener) listener,
                descriptionText,
                imageLoader,
                new DateJoinedFormatter(context.getResources(),
                        new AbsoluteDateFormatter(true, false, false)),
                new StringBuilder());
    }

    /**
     * The UserViewHolder overload binds the same way, so callers through either signature get the
     * same row content.
     */
    @Override
    public void bindItem(final UserViewHolder vh, int position) {
        ((FollowableUserRowAdapter) viewBinder).bindRow(cursor,
                (UserFollowViewHolder) vh, position);
    }

    @Override
    public UserViewHolder createViewHolder(ViewGroup parent) {
        return  ((FollowableUserRowAdapter) viewBinder).createViewHolder(parent);
    }
}
