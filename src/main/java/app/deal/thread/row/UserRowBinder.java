/*
 * Abstract binder for user list rows. Subclasses create the holder. bindRow moves the cursor to
 * the row and fills in the holder's user id and banner flag, the name with an optional user-type
 * icon, the join date, the avatar and the best badge. Images load through Glide with
 * circle-cropped placeholders. The date formatter and string builder are shared and reused for
 * every row.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.ixdetix.image.target.TitleIconTarget;
import time.DateFormatter;
import app.ui.feed.adapter.base.TailAdapter;
import app.ui.viewholders.UserViewHolder;

import com.tippingcanoe.mydealz.R;

public abstract class UserRowBinder<L extends UserRowBinder.UserListener, VH extends UserViewHolder> {
    public final L listener;
    public final RequestManager imageLoader;
    public final DateFormatter dateFormatter;
    public final StringBuilder stringBuilder;
    public final RequestOptions userImageOptions;
    public final RequestOptions badgeOptions;

    public UserRowBinder(UserListener listener, SpannableStringBuilder spannableBuilder, RequestManager imageLoader, DateFormatter dateFormatter, StringBuilder stringBuilder) {
        // The cast is unchecked, so a listener that is not an L is only caught where it is later
        // used as one.
        this.listener = (L) listener;
        this.imageLoader = imageLoader;
        this.dateFormatter = dateFormatter;
        this.stringBuilder = stringBuilder;
        // Both option sets are built once and applied to every image request; the placeholder
        // covers loading and the fallback covers a null URL.
        userImageOptions = RequestOptions.circleCropTransform()
                .placeholder(R.drawable.placeholder_user_image_40dp)
                .fallback(R.drawable.placeholder_user_image_40dp);
        badgeOptions = RequestOptions.circleCropTransform()
                .placeholder(2131230978)
                .fallback(2131230978);
    }

    public abstract VH createViewHolder(ViewGroup parent);

    public void bindRow(Cursor cursor, VH holder, int position) {
        // A position the cursor has no row for leaves the holder unchanged.
        if (cursor.moveToPosition(position)) {
            Context context = holder.itemView.getContext();
            holder.userId = cursor.getLong(cursor.getColumnIndex("users_id"));
            // Only a stored value of 1 sets the banner flag.
            holder.hasProfileUserTypeBanner = 1 == cursor.getInt(cursor.getColumnIndex("users_has_profile_user_type_banner"));

            String username = cursor.getString(cursor.getColumnIndex("users_username"));
            String userTypeIcon = cursor.getString(cursor.getColumnIndex("users_user_type_icon_url"));
            holder.userName.setText(username);
            // Without an icon URL the name's compound drawables are cleared, so a rebound holder
            // does not keep another user's icon.
            if (!TextUtils.isEmpty(userTypeIcon)) {
                int iconSize = context.getResources().getDimensionPixelSize(R.dimen.row_user_user_type_icon_size);
                imageLoader.load(userTypeIcon).into(new TitleIconTarget(holder.userName, iconSize, iconSize));
            } else {
                holder.userName.setCompoundDrawablesRelative(null, null, null, null);
            }
            // The formatter writes into the shared builder, which is read on the next line;
            // nothing else may use the builder between the two.
            dateFormatter.format(stringBuilder, cursor.getLong(cursor.getColumnIndex("users_joined")));
            holder.dateJoined.setText(context.getString(R.string.user_date_joined, stringBuilder.toString()));

            imageLoader.load(cursor.getString(cursor.getColumnIndex("users_icon_list_url")))
                    .apply(userImageOptions).into(holder.userImage);

            String badgeUrl = cursor.getString(cursor.getColumnIndex("badges_uri_large_small"));
            if (!TextUtils.isEmpty(badgeUrl)) {
                imageLoader.load(badgeUrl).apply(badgeOptions).into(holder.bestBadge);
            } else {
                // Clearing the request first stops a pending badge load from filling the view
                // after it has been blanked.
                imageLoader.clear(holder.bestBadge);
                holder.bestBadge.setImageDrawable(null);
            }
        }
    }

    public interface UserListener extends TailAdapter.TailCallbacks, RecyclerConfig.ItemClickListener {
        void onUserClick(View v, UserViewHolder holder);
    }
}
