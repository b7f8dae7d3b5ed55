/*
 * Lists user activity rows from a cursor and ends in a tail row set up by createTailConfig. Rows
 * with actions_force_generic_display set to 1 use a generic layout, which genericActionDelegate
 * binds from the action's own image and text. All other rows use a thread-style layout, which
 * actionDelegate binds with the thread image, user name and icon, action caption, update time and
 * thread title. Both binders share the listener, image loader, pixel tracker, styler and time
 * buffer, and both report a row's tracking pixel URL on each bind.
 */
package app.deals.thread.list;

import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

import app.image.binding.TextCallback;
import app.common.DefaultPreferencesWrapper;
import app.ixdetix.AppHelpers;
import app.ixdetix.DestinationIntents;
import app.ixdetix.image.transform.IconTransformation;
import app.ui.feed.adapter.base.TailAdapter;
import app.ui.viewholders.PepperActionGenericViewHolder;
import app.ui.viewholders.PepperActionViewHolder;
import app.core.android.main.ui.adapter.holder.binder.GenericUserActionClickListener;
import app.deal.thread.row.RecyclerConfig;
import app.deal.thread.row.SpannableRowBinder;
import app.deal.thread.row.ThreadBinder;
import app.deal.thread.row.PepperActionClickListener;
import com.bumptech.glide.RequestManager;
import app.list.adapter.base.AdapterDependencies;
import time.SpanStyler;
import time.format.AbsoluteDateFormatter;
import time.format.RelativeFormatter;

public class UserActionAdapter extends TailAdapter {

    /**
     * The bind methods read fields from these binders directly, such as the image loader,
     * formatter, buffers and callback.
     */
    public final SpannableRowBinder actionDelegate;
    public final ThreadBinder genericActionDelegate;

    public UserActionAdapter(Context context,
                             Cursor cursor,
                             final UserActionListener listener,
                             RequestManager imageLoader,
                             TextCallback pixelTracker) {
        super(cursor, listener);

        // Read once at construction and handed to actionDelegate, so this adapter instance does
        // not see a later change.
        boolean showNsfw = (new DefaultPreferencesWrapper(context)).isNsfwContentVisible(context);
        SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
        SpanStyler rowStyler = new SpanStyler(
                context.getResources(),
                new RelativeFormatter(),
                new AbsoluteDateFormatter(true, false, true),
                2);
        // Both binders share the styler and the time text buffer
        StringBuilder timeBuilder = new StringBuilder();
        this.actionDelegate = new SpannableRowBinder(
                listener,
                titleBuilder,
                imageLoader,
                pixelTracker,
                rowStyler,
                timeBuilder,
                showNsfw);

        this.genericActionDelegate = new ThreadBinder(
                listener,
                imageLoader,
                pixelTracker,
                rowStyler,
                timeBuilder);
    }

    /**
     * The count check keeps tail positions away from the cursor. For a row inside it, exactly 1 in
     * actions_force_generic_display selects the generic type, and any other value falls back to
     * the parent's type.
     */
    @Override
    public int getRowType(int position) {
        if (position < this.cursor.getCount() &&
                this.cursor.moveToPosition(position)) {
            int forceGenericIndex = this.cursor.getColumnIndex("actions_force_generic_display");
            if (1 == this.cursor.getInt(forceGenericIndex)) {
                return R.id.view_type_pepper_action_generic;
            }
        }
        return super.getRowType(position);
    }

    /**
     * Binds a standard action row in place and does nothing when the cursor cannot move to the
     * position. The thread type stored in tertiaryId drives both the placeholder image and the
     * caption text.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        PepperActionViewHolder actionHolder = (PepperActionViewHolder) holder;
        SpannableRowBinder binder = this.actionDelegate;
        Cursor cursor = this.cursor;
        if (cursor.moveToPosition(position)) {
            Context context = actionHolder.itemView.getContext();
            actionHolder.secondaryId = cursor.getLong(cursor.getColumnIndex("actions_thread_id"));
            actionHolder.primaryId = cursor.getLong(cursor.getColumnIndex("actions_comment_id"));
            actionHolder.tertiaryId = cursor.getLong(cursor.getColumnIndex("threads_type"));
            String imageUrl = cursor.getString(cursor.getColumnIndex("threads_icon_list_url"));
            boolean expired = 1 == cursor.getInt(cursor.getColumnIndex("threads_expired"));
            boolean nsfw = 1 == cursor.getInt(cursor.getColumnIndex("threads_is_nsfw"));
            boolean trending = 1 == cursor.getInt(cursor.getColumnIndex("threads_is_trending"));
            boolean userFlagged = 1 == cursor.getInt(cursor.getColumnIndex("users_flags"));
            // Each flag counts as true only at exactly 1, except the previous vote, where any
            // non-zero value counts.
            boolean voted = cursor.getInt(cursor.getColumnIndex("threads_previous_vote")) != 0;
            long submitted = cursor.getLong(cursor.getColumnIndex("threads_submitted"));
            String temperatureLevel = cursor.getString(cursor.getColumnIndex("threads_temperature_level"));
            // The trending, flagged, expired, voted, bumped and submitted values feed
            // DestinationIntents.isRefreshNeeded, and its result becomes the highlight flag of the
            // image request. The same 64-size placeholder, built from the thread type, is shown
            // while loading and on error.
            boolean highlighted = DestinationIntents.isRefreshNeeded(trending, userFlagged, expired, voted,
                    1 == cursor.getInt(cursor.getColumnIndex("threads_show_bumped_status")), submitted);
            // NSFW images are masked unless the user chose to show them
            binder.imageLoader.load(imageUrl)
                    .apply(binder.textSpanHolder.buildImageRequest(context, temperatureLevel, expired, nsfw && !binder.enabled,
                            trending, highlighted, R.dimen.thread_image_corner_radius)
                            .placeholder(AppHelpers.getPlaceholderDrawable(64, actionHolder.tertiaryId))
                            .error(AppHelpers.getPlaceholderDrawable(64, actionHolder.tertiaryId)))
                    .into(actionHolder.image);
            String username = cursor.getString(cursor.getColumnIndex("users_username"));
            String userTypeIconUrl = cursor.getString(cursor.getColumnIndex("users_user_type_icon_url"));
            actionHolder.username.setText(username);
            // Without a user type icon the compound drawables are cleared, so a recycled row does
            // not keep an earlier icon.
            if (!TextUtils.isEmpty(userTypeIconUrl)) {
                int iconSize = context.getResources()
                        .getDimensionPixelSize(R.dimen.pepper_action_user_type_icon_size);
                binder.imageLoader.load(userTypeIconUrl).into(new IconTransformation(actionHolder.username, iconSize, iconSize));
            } else {
                actionHolder.username.setCompoundDrawablesRelative(null, null, null, null);
            }
            // Action type 1 is a post and 2 is a comment. Thread types 1, 2 and 3 choose deal,
            // voucher or discussion wording, and any other thread type falls back to feedback.
            // Other action types change neither the caption nor the date icon.
            long actionType = cursor.getLong(cursor.getColumnIndex("actions_type_id"));
            if (actionType == 1L) {
                long threadType = actionHolder.tertiaryId;
                int actionTextRes = threadType == 1L ? R.string.pepper_action_deal_posted
                        : threadType == 2L ? R.string.pepper_action_voucher_posted
                        : threadType == 3L ? R.string.pepper_action_discussion_posted : R.string.pepper_action_feedback_posted;
                actionHolder.caption.setText(actionTextRes);
                AppHelpers.setDrawables(context, actionHolder.date, 0, 0, R.drawable.ic_pepper_activity_action_add_16dp, 0);
            } else if (actionType == 2L) {
                long threadType = actionHolder.tertiaryId;
                int actionTextRes = threadType == 1L ? R.string.pepper_action_commented_on_deal
                        : threadType == 2L ? R.string.pepper_action_commented_on_voucher
                        : threadType == 3L ? R.string.pepper_action_commented_on_discussion
                        : R.string.pepper_action_commented_on_feedback;
                actionHolder.caption.setText(actionTextRes);
                AppHelpers.setDrawables(context, actionHolder.date, 0, 0, R.drawable.ic_pepper_activity_action_comment_16dp, 0);
            }
            long updated = cursor.getLong(cursor.getColumnIndex("actions_updated"));
            // The time is formatted into the binder's shared buffer and copied out with toString
            // before the next row reuses it.
            binder.dateFormatter.format(binder.stringBuilder, updated);
            actionHolder.date.setText(binder.stringBuilder.toString());
            String title = cursor.getString(cursor.getColumnIndex("threads_title"));
            String merchantName = cursor.getString(cursor.getColumnIndex("merchants_name"));
            if (!TextUtils.isEmpty(merchantName)) {
                // The shared builder is cleared before each use. The non-breaking space keeps the
                // merchant name on the same line as the @, so title "TV" and merchant "Shop" give
                // "TV @ Shop".
                binder.textBuilder.clear();
                binder.textBuilder.append(title).append(" @\u00a0").append(merchantName);
                actionHolder.threadTitle.setText(binder.textBuilder.toString());
            } else {
                actionHolder.threadTitle.setText(title);
            }
            String trackingPixelUrl = cursor.getString(cursor.getColumnIndex("threads_tracking_pixel_url"));
            if (!TextUtils.isEmpty(trackingPixelUrl)) {
                // The URL is handed to the callback on every bind, so a row that scrolls back into
                // view reports it again.
                binder.textCallback.onResult(trackingPixelUrl);
            }
        }
    }

    @Override
    public void bindRow(RecyclerView.ViewHolder holder, int position) {
        // Generic rows take their image from actions_image_uri and their body from actions_text.
        // They store thread, type and comment ids in the holder just as standard rows do, and
        // other types go to the parent.
        if (holder.getItemViewType() == R.id.view_type_pepper_action_generic) {
            PepperActionGenericViewHolder genericHolder = (PepperActionGenericViewHolder) holder;
            ThreadBinder binder = this.genericActionDelegate;
            Cursor cursor = this.cursor;
            if (cursor.moveToPosition(position)) {
                genericHolder.secondaryId = cursor.getLong(cursor.getColumnIndex("actions_thread_id"));
                genericHolder.tertiaryId = cursor.getLong(cursor.getColumnIndex("threads_type"));
                genericHolder.primaryId = cursor.getLong(cursor.getColumnIndex("actions_comment_id"));
                String imageUri = cursor.getString(cursor.getColumnIndex("actions_image_uri"));
                binder.imageLoader.load(imageUri).into(genericHolder.image);
                long updated = cursor.getLong(cursor.getColumnIndex("actions_updated"));
                binder.dateFormatter.format(binder.stringBuilder, updated);
                genericHolder.date.setText(binder.stringBuilder.toString());
                genericHolder.content.setText(cursor.getString(cursor.getColumnIndex("actions_text")));
                String trackingPixelUrl = cursor.getString(cursor.getColumnIndex("threads_tracking_pixel_url"));
                if (!TextUtils.isEmpty(trackingPixelUrl)) {
                    binder.textCallback.onResult(trackingPixelUrl);
                }
            }
        } else {
            super.bindRow(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        SpannableRowBinder binder = this.actionDelegate;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pepper_action, parent, false);
        RecyclerView.ViewHolder holder = new PepperActionViewHolder(view);
        // The view carries its holder as a tag, and clicks go to a PepperActionClickListener built
        // from actionDelegate.
        view.setTag(holder);
        holder.itemView.setOnClickListener(new PepperActionClickListener(binder));
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder createRowHolder(ViewGroup parent, int viewType) {
        if (viewType == R.id.view_type_pepper_action_generic) {
            ThreadBinder binder = this.genericActionDelegate;
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_pepper_action_generic, parent, false);
            RecyclerView.ViewHolder holder = new PepperActionGenericViewHolder(view);
            // The same tagging is used for generic rows, but here clicks go to a
            // GenericUserActionClickListener built from genericActionDelegate.
            view.setTag(holder);
            holder.itemView.setOnClickListener(new GenericUserActionClickListener(binder));
            return holder;
        } else {
            return super.createRowHolder(parent, viewType);
        }
    }

    @Override
    public RecyclerConfig createTailConfig(TailCallbacks callbacks) {
        // The tail row uses the tail_end_pepper_actions text.
        return new RecyclerConfig(callbacks, R.string.tail_end_pepper_actions, true);
    }

    /**
     * Combines the tail callbacks with the adapter dependency callbacks, so one listener serves
     * the parent and both binders.
     */
    public interface UserActionListener extends TailCallbacks, AdapterDependencies.Callbacks {
    }
}
