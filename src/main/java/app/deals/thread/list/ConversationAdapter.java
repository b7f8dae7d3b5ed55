/*
 * Shows a conversation as a list of messages read from a cursor, split into two row kinds.
 * Messages from the connected user are bound by bindItem through a CommentBindingContext. Messages
 * from anyone else get their own view type, layout and CommentHolderFactory binder through
 * getRowType, createRowHolder and bindRow. Both binders share one StringBuilder and one SpanStyler
 * created in the constructor. A selection made through selectMessage is stored in both binders and
 * as a cursor position. Every rebind then uses it to highlight the message, and
 * getCurrentRichContent uses it to return that message's rich content. Own messages change their
 * look with their delivery flag: sent, still sending, or failed.
 */
package app.deals.thread.list;

import android.content.res.Resources;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import com.tippingcanoe.mydealz.R;

import app.api.context.RichContentRenderer;
import app.api.context.SmileyProvider;
import app.deal.thread.row.ActionClickListener;
import app.deal.thread.row.ActionClickListener2;
import app.deal.thread.row.ActionLongClickListener;
import app.deal.thread.row.ActionLongClickListener2;
import app.deal.thread.row.CommentBindingContext;
import app.deal.thread.row.CommentHolderFactory;
import app.deal.thread.row.FinishActionModeClickListener;
import app.deal.thread.row.OptionsLongClickListener;
import app.deal.thread.row.RecyclerConfig;
import app.deal.thread.row.ShowContextMenuClickListener;
import app.deal.thread.row.UserProfileClickListener;
import app.ui.feed.adapter.base.TailAdapter;
import app.ui.viewholders.MessageHolder;
import app.ui.viewholders.MessageTextHolder;
import richtext.links.RichContentLinkMovement;
import time.DateFormatter;
import time.DateJoinedFormatter;
import time.SpanStyler;
import time.format.AbsoluteDateFormatter;
import time.format.RelativeFormatter;

public class ConversationAdapter extends TailAdapter {
    public final DateFormatter formatter;
    public final StringBuilder builder;
    public final CommentBindingContext ownMessageBinder;
    public final CommentHolderFactory otherMessageBinder;
    /**
     * Cursor position of the selected message, where -1 means none. Cursor.moveToPosition(-1)
     * returns false, so getCurrentRichContent yields null until selectMessage runs.
     */
    public int selectedPosition = -1;
    /**
     * Taken once per adapter instance from idGenerator and combined with a buffer id in
     * getRowItemId.
     */
    public int bufferSeed = idGenerator.next();

    public ConversationAdapter(Resources resources, Cursor cursor, ConversationListener listener, RequestManager imageLoader, SmileyProvider smileyProvider, int colorRes, int lineCount) {
        super(cursor, listener);
        formatter = new DateJoinedFormatter(resources, new AbsoluteDateFormatter(false, false, true));
        AbsoluteDateFormatter outputFormatter = new AbsoluteDateFormatter(true, false, true);
        SpanStyler textFormatter = new SpanStyler(resources, new RelativeFormatter(), outputFormatter, 3);
        // The same builder goes to both binders, so each formatted date is turned into a String
        // right after formatting, before the other binder reuses the builder.
        builder = new StringBuilder();
        ownMessageBinder = new CommentBindingContext(textFormatter, builder, listener, imageLoader, smileyProvider, colorRes, lineCount);
        otherMessageBinder = new CommentHolderFactory(listener, imageLoader, smileyProvider, textFormatter, builder);
    }

    @Override
    public long getRowItemId(int position) {
        Cursor cursor = this.cursor;
        // A missing cursor or an out-of-range position gives -1 instead of throwing.
        if (cursor == null || !cursor.moveToPosition(position)) {
            return -1;
        } else {
            long itemId = cursor.getLong(cursor.getColumnIndex("messages_id"));
            // Any id of -1 or below takes the buffer-id path. For example, messages_id -1 with
            // buffer id 5 returns idGenerator.computeIndex(bufferSeed, 5).
            if (itemId > -1) {
                return super.getRowItemId(position);
            } else {
                // Messages not yet stored on the server are identified by their buffer id
                long bufferId = cursor.getLong(cursor.getColumnIndex("messages_buffer_id"));
                return idGenerator.computeIndex(bufferSeed, bufferId);
            }
        }
    }

    @Override
    public int getRowType(int position) {
        int defaultRowType = super.getRowType(position);
        // Only rows the superclass marks as cursor items are split further. Other row types, such
        // as the tail, pass through unchanged.
        if (R.id.view_type_cursor_item == defaultRowType) {
            Cursor cursor = this.cursor;
            if (cursor != null && cursor.moveToPosition(position)) {
                int connectedUserValue = cursor.getInt(cursor.getColumnIndex("messages_sender_connected_user"));
                // Any value other than 1, including 0, counts as another user's message and gets
                // the separate view type. Own messages keep the default cursor item type.
                boolean isConnectedUser = 1 == connectedUserValue;

                if (!isConnectedUser) {
                    return R.id.view_type_message_from_other;
                }
            }
        }

        return defaultRowType;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        MessageTextHolder messageHolder = (MessageTextHolder) viewHolder;
        CommentBindingContext binder = ownMessageBinder;
        Cursor cursor = this.cursor;
        if (cursor.moveToPosition(position)) {
            // messages_id is stored in the holder's timestamp field, and that is the value
            // compared against the id that selectMessage sets.
            messageHolder.timestamp = cursor.getLong(cursor.getColumnIndex("messages_id"));
            cursor.getLong(cursor.getColumnIndex("messages_sender"));
            // The buffer id goes into messageId on own-message holders.
            messageHolder.messageId = cursor.getLong(cursor.getColumnIndex("messages_buffer_id"));
            // Highlights the message when its messages_id equals binder.itemId, the value
            // selectMessage writes.
            messageHolder.text.setSelected(messageHolder.timestamp == binder.itemId);
            RichContentRenderer.render(messageHolder.text, binder.imageRequests, binder.spannedText, cursor, binder.smileyProvider, RichContentLinkMovement.getInstance());
            int messageFlag = cursor.getInt(cursor.getColumnIndex("messages_flag"));
            long timestamp;
            // Flags 0, 2 and 4 share the normal bubble with the formatted sent time. Flag 6 shows
            // a sending label. Every other value is treated as failed.
            switch (messageFlag) {
                case 0:
                case 2:
                case 4:
                    messageHolder.text.setBackgroundResource(R.drawable.message_bubble_background_sender);
                    timestamp = cursor.getLong(cursor.getColumnIndex("messages_sent"));
                    // Writes into the shared builder, which is read back on the next line.
                    binder.textFormatter.format(binder.builder, timestamp);
                    messageHolder.dateTime.setText(binder.builder.toString());
                    // The time colour comes from binder.lineCount here and in the sending case,
                    // and from binder.colorRes in the failed case.
                    messageHolder.dateTime.setTextColor(binder.lineCount);
                    messageHolder.text.setTag(messageHolder);
                    messageHolder.text.setOnClickListener(new ActionClickListener2(binder));
                    messageHolder.text.setOnLongClickListener(new ActionLongClickListener2(binder));
                    break;
                case 6: {
                    // still being sent
                    messageHolder.text.setBackgroundResource(R.drawable.message_bubble_background_sender);
                    messageHolder.dateTime.setText(R.string.conversation_sending);
                    messageHolder.dateTime.setTextColor(binder.lineCount);
                    messageHolder.text.setTag(messageHolder);
                    messageHolder.text.setOnClickListener(new FinishActionModeClickListener(binder));
                    messageHolder.text.setOnLongClickListener(new OptionsLongClickListener(binder));
                    break;
                }
                default: {
                    // sending failed
                    messageHolder.text.setBackgroundResource(R.drawable.message_bubble_background_sender_error);
                    // A failed bubble sets only a click listener, and that listener opens the
                    // context menu.
                    messageHolder.text.setTag(messageHolder);
                    messageHolder.text.setOnClickListener(new ShowContextMenuClickListener(binder));
                    String error = cursor.getString(cursor.getColumnIndex("messages_error"));
                    // A null or empty error column falls back to the generic error string.
                    if (!TextUtils.isEmpty(error))
                        messageHolder.dateTime.setText(error);
                    else
                        messageHolder.dateTime.setText(R.string.conversation_error_occurred);
                    messageHolder.dateTime.setTextColor(binder.colorRes);
                    break;
                }
            }
        }
    }

    @Override
    public void bindRow(RecyclerView.ViewHolder viewHolder, int position) {
        // Only the other-user view type is bound here. Every other type, including own messages,
        // goes to the superclass.
        if (viewHolder.getItemViewType() != R.id.view_type_message_from_other) {
            super.bindRow(viewHolder, position);
        } else {
            MessageHolder messageHolder = (MessageHolder) viewHolder;
            CommentHolderFactory binder = otherMessageBinder;
            Cursor cursor = this.cursor;
            if (cursor.moveToPosition(position)) {
                messageHolder.messageId = cursor.getLong(cursor.getColumnIndex("messages_id"));
                // In this branch messageId holds messages_id and timestamp holds the sender
                // column. Selection compares messageId with binder.lastId.
                messageHolder.timestamp = cursor.getLong(cursor.getColumnIndex("messages_sender"));
                int profileUserBannerValue = cursor.getInt(cursor.getColumnIndex("users_sender_has_profile_user_type_banner"));
                // isOutgoing is true only when the sender's profile user type banner column equals
                // 1.
                messageHolder.isOutgoing = ((1 == profileUserBannerValue));
                messageHolder.text.setSelected(messageHolder.messageId == binder.lastId);
                RichContentRenderer.render(messageHolder.text, binder.imageLoader, binder.spannableBuilder, cursor, binder.smileyProvider, RichContentLinkMovement.getInstance());
                long timestamp = cursor.getLong(cursor.getColumnIndex("messages_sent"));
                // Uses the same shared builder as own messages, and the date is copied out on the
                // next line.
                binder.dateFormatter.format(binder.builder, timestamp);
                messageHolder.dateTime.setText(binder.builder.toString());
                binder.imageLoader.load(cursor.getString(cursor.getColumnIndex("users_sender_avatar"))).apply(binder.avatarOptions).into(messageHolder.userImage);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_message, parent, false);
        return new MessageTextHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder createRowHolder(ViewGroup parent, int viewType) {
        if (viewType != R.id.view_type_message_from_other) {
            return super.createRowHolder(parent, viewType);
        }
        CommentHolderFactory binder = otherMessageBinder;
        // Listeners are attached once per holder here rather than on each bind. The holder is
        // stored as the tag of the image and text views, so a listener that receives only the
        // clicked view can reach the holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_message_from_other, parent, false);
        MessageHolder holder = new MessageHolder(view);
        holder.userImage.setTag(holder);
        holder.userImage.setOnClickListener(new UserProfileClickListener(binder));
        holder.text.setTag(holder);
        holder.text.setOnClickListener(new ActionClickListener(binder));
        holder.text.setOnLongClickListener(new ActionLongClickListener(binder));
        return holder;
    }

    @Override
    public RecyclerConfig createTailConfig(TailAdapter.TailCallbacks listener) {
        // The tail row of this list uses the end-of-conversation string.
        return new RecyclerConfig(listener, R.string.tail_end_conversation, false);
    }

    public String getCurrentRichContent() {
        Cursor cursor = this.cursor;
        // Reads the rich content of the message at selectedPosition. Returns null when nothing is
        // selected or that position is no longer in the cursor.
        if (cursor != null && cursor.moveToPosition(selectedPosition)) {
            return cursor.getString(cursor.getColumnIndex("rich_content_content"));
        }

        return null;
    }

    public void selectMessage(long timestamp, int adapterPosition) {
        // Stored as a cursor position, through getCursorPosition, so getCurrentRichContent can
        // move the cursor to it directly.
        selectedPosition = getCursorPosition(adapterPosition);
        // Both binders get the same id so either row kind can match it. Own rows compare it with
        // messages_id stored in timestamp, and other rows compare it with messages_id stored in
        // messageId.
        ownMessageBinder.itemId = timestamp;
        otherMessageBinder.lastId = timestamp;
        // A full rebind is needed because the old and new selected rows can be anywhere in the
        // list.
        notifyDataSetChanged();
    }

    /**
     * Joins the tail, item-click and comment-selection callbacks into the single listener that
     * both binders receive.
     */
    public interface ConversationListener extends TailAdapter.TailCallbacks, RecyclerConfig.ItemClickListener, CommentHolderFactory.CommentSelectionListener {

    }
}
