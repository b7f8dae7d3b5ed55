/*
 * Shows users from a cursor as rows with a name, an optional user-type icon beside it, and an
 * avatar. Images load through the Glide manager held by the LargeUserAvatarBinder, which also
 * feeds the click listener. createItemHolder tags each row with its holder and attaches a
 * ConversationOpenClickListener. bindItem stores the user id and username on the holder for that
 * listener.
 */
package app.deals.thread.list;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

import com.bumptech.glide.RequestManager;

import app.ixdetix.image.target.TitleIconTarget;
import app.ui.feed.adapter.base.CursorRecyclerAdapter;
import app.ui.feed.adapter.base.TailAdapter;
import app.ui.viewholders.UserAvatarHolder;
import app.deal.thread.row.LargeUserAvatarBinder;
import app.deal.thread.row.ConversationOpenClickListener;

public class UserSuggestionAdapter extends CursorRecyclerAdapter {

    public static interface SuggestionListener extends TailAdapter.TailCallbacks, LargeUserAvatarBinder.LargeUserAvatarListener {

    }

    /**
     * Holds the request manager and the avatar image options used in binding, and is passed to
     * every row's click listener.
     */
    public final LargeUserAvatarBinder suggestionPresenter;

    public UserSuggestionAdapter(
            Cursor cursor,
            SuggestionListener listener,
            RequestManager requestManager
    ) {
        super(cursor);
        suggestionPresenter = new LargeUserAvatarBinder(listener, requestManager);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewUntyped, int position) {
        UserAvatarHolder holder = (UserAvatarHolder) viewUntyped;
        // A position the cursor cannot reach leaves the holder with its previous contents.
        if (cursor.moveToPosition(position)) {
            Context context = holder.itemView.getContext();
            holder.userId = cursor.getLong(cursor.getColumnIndex("users_id"));
            // The username is kept in the holder's tag field as well as shown as the name, so it
            // travels with the recycled row.
            holder.tag = cursor.getString(cursor.getColumnIndex("users_username"));
            String userTypeIconUrl = cursor.getString(cursor.getColumnIndex("users_user_type_icon_url"));
            holder.name.setText(holder.tag);
            // Clearing the drawables when there is no icon URL stops a recycled row from showing
            // the previous user's icon.
            if (!TextUtils.isEmpty(userTypeIconUrl)) {
                int iconSize = context.getResources()
                        .getDimensionPixelSize(R.dimen.row_user_suggestion_user_type_icon_size);
                suggestionPresenter.requestManager.load(userTypeIconUrl)
                        .into(new TitleIconTarget(holder.name, iconSize, iconSize));
            } else {
                holder.name.setCompoundDrawablesRelative(null, null, null, null);
            }
            // The avatar load applies the presenter's imageOptions.
            suggestionPresenter.requestManager
                    .load(cursor.getString(cursor.getColumnIndex("users_icon_list_url")))
                    .apply(suggestionPresenter.imageOptions)
                    .into(holder.avatar);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_user_suggestion_message_recipient, parent, false);
        RecyclerView.ViewHolder holder = new UserAvatarHolder(view);
        // The holder is set as the view's tag so the click listener can get from the clicked view
        // back to its holder.
        view.setTag(holder);
        holder.itemView.setOnClickListener(new ConversationOpenClickListener(suggestionPresenter));
        return holder;
    }
}
