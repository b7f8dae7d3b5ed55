/*
 * Binds the header of a thread row from a cursor. It fills the author's name and title chip, the
 * moderation status, the submission date, the avatar and badge, the follow control, and the
 * subscribe, share and last-comment buttons. It then calls bindExtra for subclass additions and
 * finally reports the thread's tracking pixel URL. Glide options and colors are built once in the
 * constructor. When a thread is expired, every part switches to the expired color, the
 * expired-transformed images and the expired icon variants. onCreateViewHolder tags each clickable
 * view with its holder, so the click handlers can recover the row from the clicked view.
 */
package app.deal.thread.row;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tippingcanoe.mydealz.R;
import app.helpers.CommonHelpers;
import app.ui.viewholders.ThreadViewHolderBase;
import app.ixdetix.AppHelpers;
import app.ixdetix.DestinationIntents;
import app.ixdetix.image.target.TitleIconTarget;
import app.feed.model.TitleStyle;
import app.image.binding.TextCallback;
import time.DateFormatter;

public abstract class
        ThreadListBinder
        <L extends ThreadListBinder.ThreadActionListener,
                VH extends ThreadViewHolderBase> {
    /**
     * Receives every button click wired in onCreateViewHolder.
     */
    public final L listener;
    public final SpannableStringBuilder subtitleBuilder;

    public final RequestManager requestManager;
    public final TextCallback tracker;
    public final DateFormatter timeFormatter;
    /**
     * Scratch buffer that timeFormatter writes into; its contents are read right after each format
     * call.
     */
    public final StringBuilder textBuilder;

    /**
     * Avatar images get a thin ring, center-inside downsampling, and the 40dp user placeholder
     * both while loading and when the URL is null.
     */
    public final RequestOptions avatarOptions;
    /**
     * Copy of avatarOptions whose transform is replaced by the expired transformation followed by
     * the same ring, applied in that order.
     */
    public final RequestOptions avatarCircleOptions;
    /**
     * Badges show the small badge placeholder while loading and when loading fails; the circle
     * variant adds the expired transformation.
     */
    public final RequestOptions badgeOptions;
    public final RequestOptions badgeCircleOptions;

    /**
     * Colors are resolved once, so each bind only assigns ints.
     */
    public final int disabledColor;
    public final int expiredColor;
    public final int subscribedColor;
    public final int subscribeEnabledColor;

    public ThreadListBinder(Context context,
                            L listener,
                            SpannableStringBuilder subtitleBuilder,
                            RequestManager requestManager,
                            TextCallback tracker,
                            DateFormatter timeFormatter,
                            StringBuilder textBuilder) {
        this.listener = listener;
        this.subtitleBuilder = subtitleBuilder;
        this.requestManager = requestManager;
        this.timeFormatter=timeFormatter;
        this.textBuilder=textBuilder;
        this.tracker=tracker;

        // Ring thickness is a pixel size read from a dimension resource; one ring transformation
        // is shared by both avatar option sets.
        Transformation strokeTransformation = AppHelpers.ringTransformation(context,
                context.getResources()
                        .getDimensionPixelSize(R.dimen.image_ring_thickness_small));
        avatarOptions = new RequestOptions()
                .transform(strokeTransformation)
                .downsample(DownsampleStrategy.CENTER_INSIDE)
                .placeholder(R.drawable.placeholder_user_image_40dp)
                .fallback(R.drawable.placeholder_user_image_40dp);
        avatarCircleOptions = avatarOptions.clone()
                .transform(new MultiTransformation<>(AppHelpers.expiredTransformation(context), strokeTransformation));
        badgeOptions = new RequestOptions()
                .placeholder(R.drawable.placeholder_badge_small)
                .error(R.drawable.placeholder_badge_small);
        badgeCircleOptions = badgeOptions.clone()
                .transform(AppHelpers.expiredTransformation(context));

        disabledColor = context.getColor(R.color.deal_thread_detail_subscribe_disabled);
        expiredColor = context.getColor(R.color.deal_thread_detail_expired);
        subscribedColor = context.getColor(R.color.deal_thread_detail_subscribed);
        subscribeEnabledColor = context.getColor(R.color.deal_thread_detail_subscribe_enabled);
    }

    /**
     * Hook that bind calls after the common fields are set and before the tracking pixel is
     * reported. It does nothing by default, and it receives the expired flag so subclasses need
     * not read it again.
     */
    public void bindExtra(VH holder, Cursor cursor, int position, boolean expired) {

    }

    public final void bind(VH holder, Cursor cursor, int position) {
        // Binds the cursor's first row; position is only forwarded to bindExtra. An empty cursor
        // leaves the holder unchanged.
        if (!cursor.moveToFirst()) return;

        Context context = holder.itemView.getContext();
        holder.lastCommentId = cursor.getLong(cursor.getColumnIndex("users_id"));
        // Only a value of exactly 1 sets best.
        holder.best = 1 == cursor.getLong(cursor.getColumnIndex("users_has_profile_user_type_banner"));

        // Expired drives almost every color and icon choice below, and it is passed on to
        // bindExtra.
        boolean expired = 1 == cursor.getInt(cursor.getColumnIndex("threads_expired"));
        String username = cursor.getString(cursor.getColumnIndex("users_username"));
        // Expired threads read a separate icon URL column, so the title chip gets the expired
        // variant of the icon.
        String userTypeIconUrl = cursor.getString(cursor.getColumnIndex(
                expired
                        ? "users_user_type_expired_icon_url"
                        : "users_user_type_icon_url"));


        holder.userName.setText(username);
        holder.userName.setTextColor(context.getColor(
                expired ? R.color.deal_thread_detail_expired : R.color.thread_detail_username));

        String userTitle = cursor.getString(cursor.getColumnIndex("users_title"));
        TitleStyle titleStyle = TitleStyle.fromLabel(cursor.getString(cursor.getColumnIndex("users_title_style")));
        // The title chip needs all three of text, an icon URL and a style. If any of them is
        // missing or the style is null, the chip is hidden.
        if (TextUtils.isEmpty(userTitle) || TextUtils.isEmpty(userTypeIconUrl) || titleStyle == null) {
            holder.userTitle.setVisibility(View.GONE);
        } else {
            holder.userTitle.setText(userTitle);

            // Expired wins over style: an expired thread with WITH_BACKGROUND_COLOR still gets the
            // expired background.
            int layout = expired
                    ? R.drawable.bg_user_profile_title_expired
                    : titleStyle == TitleStyle.WITH_BACKGROUND_COLOR
                    ? R.drawable.bg_user_profile_title_colored
                    : R.drawable.bg_user_profile_title_default;
            holder.userTitle.setBackgroundResource(layout);

            // The icon is loaded as a square of the title icon size into a target that draws it on
            // the title view.
            int imageSize = context.getResources().getDimensionPixelSize(R.dimen.layout_activity_user_profile_header_user_title_icon_size);
            requestManager.load(userTypeIconUrl)
                    .placeholder(R.drawable.placeholder_circle_16dp)
                    .into(new TitleIconTarget(holder.userTitle,
                            imageSize, imageSize));

            holder.userTitle.setTextColor(context.getColor(
                    expired ? R.color.deal_thread_detail_expired : R.color.thread_detail_user_title));

            holder.userTitle.setVisibility(View.VISIBLE);
        }

        // Moderated is checked before updatePending, so a thread that is both shows only the
        // moderated status.
        boolean moderated = "moderated".equals(cursor.getString(cursor.getColumnIndex("threads_status")));
        boolean updatePending = 1 == cursor.getInt(cursor.getColumnIndex("threads_display_update_pending"));
        if (moderated) {
            holder.statusBackground.setVisibility(View.VISIBLE);
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusIcon.setImageResource(R.drawable.ic_moderated_16dp);
            holder.statusText.setText(R.string.thread_moderated);
            holder.statusText.setTextColor(context.getColor(R.color.deal_thread_detail_status_moderated));
        } else if (updatePending) {
            holder.statusBackground.setVisibility(View.VISIBLE);
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusIcon.setImageResource(R.drawable.ic_moderation_16dp);
            holder.statusText.setText(R.string.thread_update_pending);
            holder.statusText.setTextColor(context.getColor(R.color.deal_thread_detail_status_update_pending));
        } else {
            // All three status views are hidden together, so rebinding the same holder clears a
            // status it showed earlier.
            holder.statusBackground.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.GONE);
        }

        // Formats into the shared textBuilder; toString below takes its text for the date view.
        timeFormatter.format(textBuilder, cursor.getLong(cursor.getColumnIndex("threads_submitted")));
        String origin = cursor.getString(cursor.getColumnIndex("threads_origin"));
        holder.dateSubmitted.setText(textBuilder.toString());
        holder.dateSubmitted.setTextColor(context.getColor(expired
                ? R.color.deal_thread_detail_expired
                : R.color.thread_detail_submitted));
        // Only mobile origins get an icon, and 0 means no drawable. Expired mobile threads get the
        // expired variant of the icon.
        int leftIconRes = !AppHelpers.isMobileOrigin(origin)
                ? 0
                : expired
                ? R.drawable.ic_mobile_time_expired_12dp
                : R.drawable.ic_mobile_time_12dp;
        DestinationIntents.setCompoundDrawables(context,
                holder.dateSubmitted, 0, 0, leftIconRes, 0);


        // The avatar URL may be null; in that case avatarOptions' fallback placeholder is shown.
        requestManager.load(cursor.getString(cursor.getColumnIndex("users_icon_list_url")))
                .apply(expired ? avatarCircleOptions : avatarOptions)
                .into(holder.userImage);

        // When the badge URL is empty or null, any pending load is cleared and the image is
        // removed, so a rebound holder does not keep the previous badge.
        if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(
                "badges_uri_large_small")))) {
            requestManager.load(cursor.getString(cursor.getColumnIndex("badges_uri_large_small")))
                    .apply(expired ? badgeCircleOptions : badgeOptions)
                    .into(holder.bestBadge);
        } else {
            requestManager.clear(holder.bestBadge);
            holder.bestBadge.setImageDrawable(null);
        }

        // Stored on the holder, and it also picks the follow icon below.
        holder.subscribed = 1 == cursor.getInt(cursor.getColumnIndex("users_followed"));
        boolean flagged = 1 == cursor.getInt(cursor.getColumnIndex("users_flags"));
        // Flagged users get no follow control at all, and followable is not read for them.
        if (flagged) {
            holder.userFollow.setVisibility(View.GONE);
        } else {
            boolean followable = 1 == cursor.getInt(cursor.getColumnIndex("users_followable"));
            int iconRes;
            int followColorRes;
            // There are three icon states: followed, not followed, and not followable. Expired
            // changes only the tint color, never the icon.
            if (followable) {
                if (holder.subscribed) {
                    iconRes = R.drawable.ic_user_follow_check_24dp;
                    followColorRes = expired
                            ? R.color.deal_thread_detail_expired
                            : R.color.user_follow_followed;
                } else {
                    iconRes = R.drawable.ic_user_follow_24dp;
                    followColorRes = expired
                            ? R.color.deal_thread_detail_expired
                            : R.color.user_follow_not_followed;
                }
            } else {
                iconRes = R.drawable.ic_user_follow_not_allowed_24dp;
                followColorRes = expired
                        ? R.color.deal_thread_detail_expired
                        : R.color.user_follow_not_allowed;
            }

            Drawable drawable = DestinationIntents.getDrawable(context, iconRes);
            // If the drawable cannot be loaded, the control is hidden instead of being shown
            // blank.
            if (drawable != null) {
                DestinationIntents.tintDrawableFromResource(context, drawable, followColorRes, true);
                // A user who cannot be followed still sees the icon, but the control is disabled.
                holder.userFollow.setEnabled(followable);
                holder.userFollow.setImageDrawable(drawable);
                holder.userFollow.setVisibility(View.VISIBLE);
            } else {
                holder.userFollow.setVisibility(View.GONE);
            }
        }

        // A null subscribed value means the subscription state is unknown. The button is then
        // shown disabled with the plain subscribe label and the disabled color.
        int subscribedSet = cursor.getColumnIndex("thread_metadata_subscribed");
        if (!cursor.isNull(subscribedSet)) {
            boolean subscribed = 1 == cursor.getInt(subscribedSet);
            // Subscribed wins over expired when choosing the icon; expired only changes the icon
            // of an unsubscribed thread.
            holder.subscribeButton.setImageResource(subscribed
                    ? R.drawable.ic_deal_subscribed_24dp
                    : expired
                    ? R.drawable.ic_deal_subscribe_expired_24dp
                    : R.drawable.ic_deal_subscribe_24dp);
            // Re-enables the button, which onCreateViewHolder leaves disabled.
            holder.subscribeButton.setEnabled(true);
            holder.subscribeText.setTextColor(subscribed ? subscribedColor : subscribeEnabledColor);
            holder.subscribeText.setText(subscribed
                    ? R.string.thread_subscribed
                    : R.string.thread_subscribe);
        } else {
            holder.subscribeButton.setImageResource(R.drawable.ic_deal_subscribe_disabled_24dp);
            holder.subscribeButton.setEnabled(false);
            holder.subscribeText.setText(R.string.thread_subscribe);
            holder.subscribeText.setTextColor(disabledColor);
        }
        holder.shareButton.setImageResource(expired
                ? R.drawable.ic_share_thread_detail_expired_24dp
                : R.drawable.ic_share_thread_detail_24dp);
        holder.goToLastCommentButton.setImageResource(expired
                ? R.drawable.ic_last_page_thread_detail_expired_24dp
                : R.drawable.ic_last_page_thread_detail_24dp);

        // Runs after the common fields, so a subclass can override anything set above. It also
        // runs before the tracking pixel is reported.
        bindExtra(holder, cursor, position, expired);


        // tracking pixel
        String trackingPixel = cursor.getString(cursor.getColumnIndex("threads_tracking_pixel_url"));
        // The pixel is reported on every bind that has a non-empty URL, so binding the same row
        // again reports it again.
        if (!TextUtils.isEmpty(trackingPixel)) {
            tracker.onResult(trackingPixel);
        }
    }

    /**
     * Wraps createViewHolder. Each clickable view gets its holder as a tag, and its handler reads
     * that tag on click and passes it to the listener, so one handler per view works for any row.
     */
    public VH onCreateViewHolder(ViewGroup parent) {
        VH holder = createViewHolder(parent);
        holder.userImage.setTag(holder);
        holder.userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAvatarClick(v, (ThreadViewHolderBase) v.getTag());
            }
        });
        holder.userFollow.setTag(holder);
        holder.userFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFollowClick(v, (ThreadViewHolderBase) v.getTag());
            }
        });
        holder.shareButton.setTag(holder);
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareClick(v, (ThreadViewHolderBase) v.getTag());
            }
        });
        holder.subscribeButton.setTag(holder);
        holder.subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSubscribeClick(v, (ThreadViewHolderBase) v.getTag());
            }
        });
        // Starts disabled until bind finds a non-null subscription state.
        holder.subscribeButton.setEnabled(false);
        holder.goToLastCommentButton.setTag(holder);
        holder.goToLastCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLastPageClick(v, (ThreadViewHolderBase) v.getTag());
            }
        });
        return holder;
    }

    /**
     * Subclasses inflate the row. Every view that bind and onCreateViewHolder use must be present
     * on the returned holder.
     */
    public abstract VH createViewHolder(ViewGroup parent);

    /**
     * Each callback receives the clicked view and the holder read from that view's tag.
     */
    public interface ThreadActionListener {
        void onAvatarClick(View view, ThreadViewHolderBase holder);
        void onShareClick(View view, ThreadViewHolderBase holder);
        void onLastPageClick(View view, ThreadViewHolderBase holder);
        void onSubscribeClick(View view, ThreadViewHolderBase holder);
        void onFollowClick(View view, ThreadViewHolderBase holder);
    }
}
