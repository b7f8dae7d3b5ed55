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
import app.media.image.ImageLoader2;

/**
 * Section adapter listing users with follow controls. Every row goes through the
 * FollowableUserRowAdapter returned by createRowBinder.
 */
public class ThreadRowAdapter extends SectionAdapter {

    public ThreadRowAdapter(
            Context context,
            Cursor cursor,
            FollowableUserRowAdapter.Listener userListener,
            ImageLoader2 imageLoader) {
        super(context, null, userListener, imageLoader);
    }

    /**
     * The cast holds only while viewBinder is the FollowableUserRowAdapter built in
     * createRowBinder.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder vh, int position) {
        ((FollowableUserRowAdapter) viewBinder).bindRow(cursor,
                (UserFollowViewHolder) vh, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return ((FollowableUserRowAdapter) viewBinder).createViewHolder(parent);
    }

    @Override
    public UserRowBinder createRowBinder(Context context, UserRowBinder.UserListener listener,
            ImageLoader2 imageLoader) {
        // The listener must be a FollowableUserRowAdapter.Listener, or the cast throws. Join dates
        // are shown through an absolute date formatter.
        return new FollowableUserRowAdapter(context,
                (FollowableUserRowAdapter.Listener) listener,
                descriptionText,
                imageLoader,
                new DateJoinedFormatter(context.getResources(),
                        new AbsoluteDateFormatter(true, false, false)),
                new StringBuilder());
    }

    /**
     * This overload for UserViewHolder follows the same binding path as the RecyclerView overload
     * above.
     */
    @Override
    public void onBindViewHolder(final UserViewHolder vh, int position) {
        ((FollowableUserRowAdapter) viewBinder).bindRow(cursor,
                (UserFollowViewHolder) vh, position);
    }

    @Override
    public UserViewHolder createViewHolder(ViewGroup parent) {
        return  ((FollowableUserRowAdapter) viewBinder).createViewHolder(parent);
    }
}
