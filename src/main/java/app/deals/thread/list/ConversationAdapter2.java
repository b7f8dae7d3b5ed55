/*
 * Binds conversation rows from a database cursor into RecyclerView rows, on top of TailAdapter,
 * which adds the tail row built by createTailConfig. The constructor builds one ListItemConfig
 * holding the listener, the Glide request manager, a date styler and a StringBuilder, and every
 * bind and click listener reads from that single object. createItemHolder wires the click
 * listeners once per holder. bindItem then refills that holder for each position: the read flag
 * picks the background colour, the ids go onto the holder, the texts are set and the images load
 * through Glide.
 */
package app.deals.thread.list;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import com.tippingcanoe.mydealz.R;

import app.ixdetix.image.target.TitleIconTarget;
import app.ui.feed.adapter.base.TailAdapter;
import app.ui.viewholders.ConversationHolder;
import app.deal.thread.row.ListItemConfig;
import app.deal.thread.row.OpenConversationClickListener;
import app.deal.thread.row.RecyclerConfig;
import app.deal.thread.row.UserProfileClickListener2;
import time.SpanStyler;
import time.format.AbsoluteDateFormatter;
import time.format.RelativeFormatter;

public class ConversationAdapter2 extends TailAdapter {

    /**
     * Joins the tail callbacks with the row click and item callbacks, so one object can serve both
     * the base adapter and the ListItemConfig.
     */
    public static interface ConversationListener extends TailCallbacks,
            RecyclerConfig.ItemClickListener,
            ListItemConfig.Listener {

    }

    /**
     * Shared by every row and every click listener. Its textBuilder is one buffer reused for each
     * row's date, so its text must be copied out before the next row is formatted.
     */
    public final ListItemConfig conversationBinder;

    public ConversationAdapter2(
            Context context,
            Cursor cursor,
            ConversationListener listener,
            RequestManager requestManager
    ) {
        super(cursor, listener);

        Resources resources = context.getResources();
        RelativeFormatter timeFormatter = new RelativeFormatter();
        AbsoluteDateFormatter dateFormatter = new AbsoluteDateFormatter(true, false, true);
        SpanStyler backgroundSpan = new SpanStyler(resources, timeFormatter, dateFormatter, 3);
        // A single builder is handed to the config, so all rows share it as scratch space for the
        // date text instead of allocating one per bind.
        StringBuilder textBuilder = new StringBuilder();

        conversationBinder = new ListItemConfig(
                context,
                listener,
                requestManager,
                backgroundSpan,
                textBuilder
        );
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewUntyped, int position) {
        ConversationHolder holder = (ConversationHolder) viewUntyped;
        // If the cursor cannot move to the position, the holder keeps whatever the previous bind
        // left in it.
        if (cursor.moveToPosition(position)) {
            // Only a stored value of exactly 1 counts as read; 0 or any other value gives the
            // unread background.
            boolean read = 1 == cursor.getInt(cursor.getColumnIndex("conversations_read"));
            holder.itemView.setBackgroundColor(read
                    ? conversationBinder.backgroundReadColor
                    : conversationBinder.backgroundUnreadColor);
            // The ids are kept on the holder, which createItemHolder sets as the view's tag, so
            // they travel with the recycled row to the click listeners.
            holder.conversationId = cursor.getLong(cursor.getColumnIndex("conversations_id"));
            holder.userId = cursor.getLong(cursor.getColumnIndex("users_id"));
            holder.hasUserTypeBanner = 1 == cursor.getInt(cursor.getColumnIndex("users_has_profile_user_type_banner"));
            String username = cursor.getString(cursor.getColumnIndex("users_username"));
            String userTypeIconUrl = cursor.getString(cursor.getColumnIndex("users_user_type_icon_url"));
            holder.username.setText(username);
            // With an icon URL, Glide loads it into a square TitleIconTarget sized by the
            // dimension resource. Without one, the compound drawables are cleared so a recycled
            // row does not keep the previous user's icon.
            if (!TextUtils.isEmpty(userTypeIconUrl)) {
                int iconSize = holder.itemView.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.conversation_user_type_icon_size);
                conversationBinder.requestManager.load(userTypeIconUrl)
                        .into(new TitleIconTarget(holder.username, iconSize, iconSize));
            } else {
                holder.username.setCompoundDrawablesRelative(null, null, null, null);
            }
            holder.mostRecentMessage.setText(cursor.getString(cursor.getColumnIndex("rich_content_content")));
            conversationBinder.analytics.format(
                    conversationBinder.textBuilder,
                    cursor.getLong(cursor.getColumnIndex("conversations_updated"))
            );
            // The formatted time is copied out of the shared builder right away, before another
            // row can reuse the buffer.
            holder.dateTime.setText(conversationBinder.textBuilder.toString());
            // The avatar load applies the config's placeholderOptions.
            conversationBinder.requestManager
                    .load(cursor.getString(cursor.getColumnIndex("users_icon_list_url")))
                    .apply(conversationBinder.placeholderOptions)
                    .into(holder.userImage);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_conversation, parent, false);
        ConversationHolder holder = new ConversationHolder(view);
        // The holder is stored as the tag of both the row view and userImage, so each click
        // listener can reach the holder from the view it receives.
        view.setTag(holder);
        holder.itemView.setOnClickListener(new OpenConversationClickListener(conversationBinder));
        holder.userImage.setTag(holder);
        holder.userImage.setOnClickListener(new UserProfileClickListener2(conversationBinder));
        return holder;
    }

    @Override
    public RecyclerConfig createTailConfig(TailCallbacks listener) {
        // The tail row shows the end-of-conversations text; the boolean flag is passed as is.
        return new RecyclerConfig(listener, R.string.tail_end_conversations, true);
    }
}
