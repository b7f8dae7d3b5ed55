/*
 * Holds what comment rows share when they are bound: the action listener that the click handlers
 * call, preset Glide options for circular avatar and icon images, three action-icon colors,
 * guideline and icon pixel sizes, and reusable text builders. Colors and sizes are resolved once
 * in the constructor from the Context, so binding can read plain ints instead of looking up
 * resources for each row.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.api.context.SmileyProvider;
import app.ui.viewholders.CommentHolder;
import time.DateFormatter;
import com.tippingcanoe.mydealz.R;

public class CommentRowBinder {
	public final CommentActionListener listener;
	public final RequestOptions avatarOptions;
	public final RequestOptions iconOptions;
	public final int highlightedColor;
	public final int normalColor;
	public final int disabledColor;
	public final SpannableStringBuilder commentText;
	public final DateFormatter textFormatter;
	public final StringBuilder textBuilder;
	public final RequestManager requestManager;
	public final int guidelineStart, guidelineEnd, userIconSize;

	public SmileyProvider smileyProvider;

	public CommentRowBinder(Context context,
					 CommentActionListener listener,
					 SpannableStringBuilder builder,
					 SmileyProvider smileyProvider,
					 RequestManager requestManager,
					 DateFormatter dateFormatter,
					 StringBuilder textBuilder) {

		this.smileyProvider = smileyProvider;
		this.requestManager = requestManager;
		this.listener = listener;
		this.commentText = builder;
		this.textFormatter = dateFormatter;
		this.textBuilder = textBuilder;
		this.avatarOptions = RequestOptions.circleCropTransform()
				.placeholder(R.drawable.placeholder_user_image_40dp)
				.fallback(R.drawable.placeholder_user_image_40dp);
		// Uses the same circle crop as the avatar options but a different placeholder and
		// fallback, given here as a raw resource id.
		this.iconOptions = RequestOptions.circleCropTransform()
				.placeholder(2131230978)
				.fallback(2131230978);

		// Colors are resolved to ARGB ints here, and the Context itself is not stored on the
		// binder.
		this.highlightedColor = ContextCompat.getColor(context, R.color.thread_detail_comment_action_icon_highlighted);
		this.normalColor = ContextCompat.getColor(context, R.color.thread_detail_comment_action_icon_normal);
		this.disabledColor = ContextCompat.getColor(context, R.color.thread_detail_comment_action_icon_disabled);

		// getDimensionPixelSize rounds each dimension to whole pixels, and a non-zero size never
		// rounds down to zero.
		Resources resources = context.getResources();
		this.guidelineStart = resources.getDimensionPixelSize(R.dimen.row_comment_guideline_start);
		this.guidelineEnd = resources.getDimensionPixelSize(R.dimen.row_comment_guideline_end);
		this.userIconSize = resources.getDimensionPixelSize(R.dimen.row_comment_user_title_icon_size);
	}

	/**
	 * Callbacks that the row click handlers forward to; each one gets the clicked view and the
	 * CommentHolder read from that view's tag.
	 */
	public interface CommentActionListener {

		void onCommentClick(View view, CommentHolder holder);

		/**
		 * ActionClickListener3 calls this one.
		 */
		void onVoteClick(View view, CommentHolder holder);

		/**
		 * ReplyClickListener calls this one.
		 */
		void onReplyClick(View view, CommentHolder holder);

		void onShareClick(View view, CommentHolder holder);

		void onMoreClick(View view, CommentHolder holder);

	}
}
