/*
 * Holds the resources and callbacks shared by comment row bindings. The constructor resolves every
 * colour, dimension and Glide option once, so these lookups don't repeat for each row. Click
 * handling goes through CommentActionListener. This class's own listener and the separate listener
 * classes in this package each take the CommentHolder from the clicked view's tag and call one
 * callback. The spannable text, string builder and date formatter come from the caller and are
 * shared.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.tippingcanoe.mydealz.R;

import app.api.context.SmileyProvider;
import time.DateFormatter;
import app.ui.viewholders.CommentHolder;

public class CommentViewBinder {

    public final RequestOptions avatarOptions;
    public final RequestOptions iconOptions;
    public final CommentActionListener listener;
    public final View.OnClickListener clickListener;
    public final StringBuilder builder;
    public final DateFormatter dateFormatter;
    public final SpannableStringBuilder spannableText;
    /**
     * These three colours tint the comment action icons for the disabled, highlighted and normal
     * states.
     */
    public final int actionDisabledColor;
    public final int actionHighlightedColor;
    public final int actionNormalColor;
    /**
     * Guideline offsets are stored in whole pixels.
     */
    public final int guidelineStart;
    public final int guidelineEnd;
    public final int userIconSize;
    public final RequestManager imageLoader;
    public final int highlightedColor;
    public final Interpolator interpolator;
    public SmileyProvider smileyProvider;
    /**
     * Starts at -1, which matches no adapter position.
     */
    public int selectedPosition;

    public CommentViewBinder(final Context context, final Resources resources, final CommentActionListener listener, final SpannableStringBuilder spannableText, final SmileyProvider smileyProvider, final RequestManager imageLoader, final DateFormatter dateFormatter, final StringBuilder builder) {
        this.selectedPosition = -1;
        this.imageLoader = imageLoader;
        this.listener = listener;
        this.spannableText = spannableText;
        this.dateFormatter = dateFormatter;
        this.builder = builder;
        this.smileyProvider = smileyProvider;
        this.interpolator = new AccelerateInterpolator();
        // Colours come from Context.getColor, which needs API level 23 or later.
        this.highlightedColor = context.getColor(R.color.thread_detail_comment_highlight);
        this.actionHighlightedColor = context.getColor(R.color.thread_detail_comment_action_icon_highlighted);
        this.actionNormalColor = context.getColor(R.color.thread_detail_comment_action_icon_normal);
        this.actionDisabledColor = context.getColor(R.color.thread_detail_comment_action_icon_disabled);
        // getDimensionPixelSize rounds each dimension resource to whole pixels.
        this.guidelineStart = resources.getDimensionPixelSize(R.dimen.row_comment_guideline_start);
        this.guidelineEnd = resources.getDimensionPixelSize(R.dimen.row_comment_guideline_end);
        this.userIconSize = resources.getDimensionPixelSize(R.dimen.row_comment_user_title_icon_size);
        this.avatarOptions = RequestOptions.circleCropTransform().placeholder(R.drawable.placeholder_user_image_40dp).fallback(R.drawable.placeholder_user_image_40dp);
        // Icon requests use the same circle crop as avatars, with their own placeholder and
        // fallback drawable.
        this.iconOptions = RequestOptions.circleCropTransform().placeholder(2131230978).fallback(2131230978);
        // A single shared listener does the same job as CommentClickListener: it reads the
        // CommentHolder from the view's tag and calls onCommentClick.
        this.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                CommentViewBinder.this.listener.onCommentClick(view, (CommentHolder)view.getTag());
            }
        };
    }

    /**
     * Each callback gets the clicked view and the CommentHolder stored in its tag.
     * CommentClickListener, CommentClickListener2 and ItemClickListener2 to ItemClickListener5
     * each call one of these callbacks.
     */
    public interface CommentActionListener
    {
        void onCommentClick(final View view, final CommentHolder holder);

        void onLikeClick(final View view, final CommentHolder holder);

        void onOverflowClick(final View view, final CommentHolder holder);

        void onQuoteClick(final View view, final CommentHolder holder);

        void onReportClick(final View view, final CommentHolder holder);
    }
}
