/*
 * Holds state shared by every discussion row one binder draws. That state is a listener for the
 * four comment actions, reusable text builders, a smiley provider, an image loader and a date
 * formatter. Glide request options, icon colors and guideline offsets are resolved once from the
 * context. The mutable flags belong to the binder, not to a row, so one value covers every row it
 * binds.
 */
package app.deal.thread.row;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.tippingcanoe.mydealz.R;

import app.api.context.SmileyProvider;
import app.ui.viewholders.AdditionalInfoViewHolder;
import time.DateFormatter;

public class DiscussionRowBinder {
    public final DiscussionActionListener listener;
    /**
     * One builder instance is reused across binds; text appended by one bind stays until it is
     * cleared.
     */
    public final SpannableStringBuilder commentBuilder;
    /**
     * Not final, unlike the other dependencies, so the provider can be replaced after
     * construction.
     */
    public SmileyProvider smileyProvider;
    public final RequestManager imageLoader;
    public final DateFormatter linkHandler;
    public final StringBuilder textBuilder;
    public final RequestOptions userImageOptions;
    public final RequestOptions actionImageOptions;
    public final int highlightedIconColor;
    public final int normalIconColor;
    /**
     * These three flags apply to the whole discussion; changing one affects every row bound
     * afterwards.
     */
    public boolean discussionShowingMore = false;
    public boolean discussionExpanded = false;
    /** Whether the user may edit the thread's additional info; set by the thread screen. */
    public boolean editable = false;
    public final int guidelineStart;
    public final int guidelineEnd;

    public DiscussionRowBinder(DiscussionRowBinder.DiscussionActionListener listener, SpannableStringBuilder commentBuilder, SmileyProvider smileyProvider, RequestManager imageLoader, DateFormatter linkHandler, StringBuilder textBuilder, Context context)
    {
        this.listener = listener;
        this.commentBuilder = commentBuilder;
        this.smileyProvider = smileyProvider;
        this.imageLoader = imageLoader;
        this.linkHandler = linkHandler;
        this.textBuilder = textBuilder;
        CircleCrop transform = new CircleCrop();
        // Avatars are circle-cropped; the same placeholder shows while loading and, as Glide's
        // fallback, when the model is null.
        this.userImageOptions = new RequestOptions().transform(transform).placeholder(R.drawable.placeholder_user_image_40dp).fallback(R.drawable.placeholder_user_image_40dp);
        // Action images are center-cropped, with one literal drawable id used for both placeholder
        // and fallback.
        this.actionImageOptions = RequestOptions.centerCropTransform().placeholder(2131230978).fallback(2131230978);
        // Colors are resolved once per binder rather than per bind; Context.getColor requires API
        // level 23 or higher.
        this.highlightedIconColor = context.getColor(R.color.thread_detail_comment_action_icon_highlighted);
        this.normalIconColor = context.getColor(R.color.thread_detail_comment_action_icon_normal);
        Resources res = context.getResources();
        // getDimensionPixelSize rounds to whole pixels, so these offsets can be used directly in
        // layout params.
        this.guidelineStart = res.getDimensionPixelSize(R.dimen.row_additional_info_guideline_start);
        this.guidelineEnd = res.getDimensionPixelSize(R.dimen.row_additional_info_guideline_end);
    }

    /**
     * Receives taps on a comment row's left, middle, right and overflow actions, each with the
     * tapped view and the row's AdditionalInfoViewHolder.
     */
    public interface DiscussionActionListener {
        void onActionLeft(View view, AdditionalInfoViewHolder holder);

        void onActionRight(View view, AdditionalInfoViewHolder holder);

        void onActionMiddle(View view, AdditionalInfoViewHolder holder);

        void onActionOverflow(View view, AdditionalInfoViewHolder holder);
    }
}
