/*
 * Binds user rows that carry a muted marker, on top of the shared binding in UserRowBinder.
 * bindRow reads the users_ignored column into the holder's isFollowing flag. It shows the muted
 * icon only when that flag is set and the drawable loads. createViewHolder inflates row_user into
 * a FollowUserHolder and tags both the row and the icon with it. Row clicks go through
 * ListItemClickListener and icon clicks through UserRowClickListener.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

import app.helpers.CommonHelpers;
import app.ui.feed.adapter.base.TailAdapter;
import app.ui.viewholders.FollowUserHolder;
import app.ui.viewholders.UserViewHolder;
import time.DateFormatter;
import app.ixdetix.DestinationIntents;

public class UserRowAdapter extends UserRowBinder {

    public UserRowAdapter(Context context, Listener listener, SpannableStringBuilder spannableTextBuilder,
                          RequestManager requestManager, DateFormatter analytics, StringBuilder textBuilder) {
        super(listener, spannableTextBuilder, requestManager, analytics, textBuilder);
    }

    @Override
    public void bindRow(Cursor cursor, UserViewHolder holder, int position) {
        // The cast holds for holders made by createViewHolder; any other UserViewHolder type
        // throws ClassCastException.
        FollowUserHolder userHolder = (FollowUserHolder) holder;
        super.bindRow(cursor, userHolder, position);

        // isFollowing takes the ignored column. A value of 1 sets it, and any other value clears
        // it.
        userHolder.isFollowing = 1 == cursor.getInt(cursor.getColumnIndex("users_ignored"));

        // For users who are not ignored the drawable is never loaded, so icon stays null and the
        // icon view is hidden.
        Drawable icon = userHolder.isFollowing ? DestinationIntents.getDrawable(userHolder.itemView.getContext(),
                R.drawable.ic_muted_users_24dp) : null;

        if (icon != null) {
            userHolder.followIcon.setImageDrawable(icon);
            userHolder.followIcon.setVisibility(View.VISIBLE);
        } else {
            // Hiding the icon on every other path keeps a recycled row from showing an earlier
            // user's icon.
            userHolder.followIcon.setVisibility(View.GONE);
        }
    }

    public UserViewHolder createViewHolder2(ViewGroup parent) {
        View root = CommonHelpers.inflateView(parent, R.layout.row_user, parent, false);
        return new FollowUserHolder(root);
    }

    @Override
    public UserViewHolder createViewHolder(ViewGroup parent) {
        RecyclerView.ViewHolder holder = createViewHolder2(parent);
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(new ListItemClickListener(this));
        // The cast holds because createViewHolder2 always builds a FollowUserHolder.
        FollowUserHolder follow = (FollowUserHolder) holder;
        // The icon's tag holds the same holder as the row's tag, so its click handler can read it
        // from the view.
        follow.followIcon.setTag(follow);
        follow.followIcon.setOnClickListener(new UserRowClickListener(this));
        return follow;
    }

    /**
     * Adds onUserClick to the tail, item-click and user callbacks.
     */
    public interface Listener extends TailAdapter.TailCallbacks, RecyclerConfig.ItemClickListener,
            UserRowBinder.UserListener {
        void onUserClick(View v, FollowUserHolder holder);
    }
}
