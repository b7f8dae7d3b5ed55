/*
 * Binds user rows that carry a follow button, on top of the shared row binding in UserRowBinder.
 * bindRow reads the followed, flags and followable columns and chooses the button's state. A muted
 * user gets no button. A followed user gets a check icon, an unfollowed user a plain follow icon,
 * and a user who can't be followed a disabled not-allowed icon. createViewHolder inflates row_user
 * and tags both the row and the button with the holder. Row clicks go through
 * ListItemClickListener and button clicks to the listener's onFollowClick.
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
import app.ui.viewholders.UserFollowViewHolder;
import app.ui.viewholders.UserViewHolder;
import time.DateFormatter;
import app.ixdetix.DestinationIntents;

public class FollowableUserRowAdapter
        extends UserRowBinder<FollowableUserRowAdapter.Listener, UserFollowViewHolder> {

    public FollowableUserRowAdapter(Context context, Listener listener, SpannableStringBuilder spannableTextBuilder,
                                    RequestManager requestManager, DateFormatter analytics, StringBuilder textBuilder) {
        super(listener, spannableTextBuilder, requestManager, analytics, textBuilder);
    }

    @Override
    public void bindRow(Cursor cursor, UserFollowViewHolder holder, int position) {
        super.bindRow(cursor, holder, position);
        Context context = holder.itemView.getContext();
        // Stored on the holder, which the button's tag points to, so onFollowClick gets the
        // current follow state.
        holder.following = 1 == cursor.getInt(cursor.getColumnIndex("users_followed"));
        // Only a flags value of exactly 1 counts as muted. Any other value, for example 3, leaves
        // the button in play.
        boolean isMuted = 1 == cursor.getInt(cursor.getColumnIndex("users_flags"));
        if (isMuted) {
            // GONE removes the button from the layout, even on a recycled row where an earlier
            // bind had shown it.
            holder.followButton.setVisibility(View.GONE);
        } else {
            // Example: followable 1 and followed 1 gives the check icon with the followed color.
            // Followable 0 gives the not-allowed icon whatever followed holds.
            boolean isFollowable = 1 == cursor.getInt(cursor.getColumnIndex("users_followable"));
            int followIcon;
            int colorId;
            if (isFollowable) {
                if (holder.following) {
                    followIcon = R.drawable.ic_follow_user_check_24dp;
                    colorId = R.color.user_follow_followed;
                } else {
                    followIcon = R.drawable.ic_follow_user_24dp;
                    colorId = R.color.user_follow_not_followed;
                }
            } else {
                followIcon = R.drawable.ic_follow_user_not_allowed_24dp;
                colorId = R.color.user_follow_not_allowed;
            }

            Drawable icon = DestinationIntents.getDrawable(context, followIcon);
            // If getDrawable gives null, the button is hidden rather than left showing an empty or
            // stale image.
            if (icon != null) {
                DestinationIntents.tintDrawableFromResource(context, icon, colorId, false);
                // A disabled button takes no clicks, so the not-allowed icon never reaches
                // onFollowClick.
                holder.followButton.setEnabled(isFollowable);
                holder.followButton.setImageDrawable(icon);
                holder.followButton.setVisibility(View.VISIBLE);
            } else {
                holder.followButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only inflates and wraps the row; the tags and click wiring are added by createViewHolder.
     */
    public UserViewHolder createViewHolder3(ViewGroup parent) {
        View root = CommonHelpers.inflateView(parent, R.layout.row_user, parent, false);
        return new UserFollowViewHolder(root);
    }

    @Override
    public UserFollowViewHolder createViewHolder(ViewGroup parent) {
        RecyclerView.ViewHolder holder = createViewHolder3(parent);
        // The row's tag carries the holder, so a click handler can get it back from the clicked
        // view.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(new ListItemClickListener(this));
        // The cast holds because createViewHolder3 always builds a UserFollowViewHolder.
        UserFollowViewHolder follow = (UserFollowViewHolder) holder;
        follow.followButton.setTag(follow);
        follow.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's tag was set to the holder just above, so this cast matches.
                listener.onFollowClick(v, (UserFollowViewHolder) v.getTag());
            }
        });
        return follow;
    }

    /**
     * Joins the tail callbacks, item clicks and user callbacks with the follow-button callback.
     */
    public interface Listener extends TailAdapter.TailCallbacks, RecyclerConfig.ItemClickListener,
            UserRowBinder.UserListener {
        void onFollowClick(View v, UserFollowViewHolder holder);
    }
}
