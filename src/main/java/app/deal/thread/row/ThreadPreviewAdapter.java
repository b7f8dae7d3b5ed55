/*
 * Binds preview rows for discussion-feedback threads from a cursor. bindViewHolder delegates to
 * bindPreview, which first runs the base preview-state binding and then either shows an error
 * title or fills in the poster line, comment count with its icon, title and a placeholder image.
 * Colors and the two comment icons are resolved once in the constructor and reused for every row.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.ui.viewholders.DiscussionFeedbackPreviewViewHolder;
import app.list.adapter.base.ColoredThreadAdapter;
import app.ixdetix.AppHelpers;
import com.tippingcanoe.mydealz.R;

/**
 * Binds discussion-feedback previews from a cursor after the ColoredThreadAdapter base binding.
 * Rows with previewVisible switch to expiredColor and the expired comment icon.
 */
public class ThreadPreviewAdapter extends ColoredThreadAdapter<DiscussionFeedbackPreviewViewHolder> {
	
	public final Drawable commentIcon;
	public final Drawable expiredCommentIcon;
	public int posterNameColor;
	public int commentCountColor;

	public ThreadPreviewAdapter(Context context, RequestManager requestQueue, StringBuilder textBuilder) {
		super(context, requestQueue, textBuilder);

		this.posterNameColor = ContextCompat.getColor(context, R.color.discussion_feedback_thread_preview_poster_name_text);
		this.commentCountColor = ContextCompat.getColor(context, R.color.discussion_feedback_thread_preview_comment_count_text);
		
		// Both icons are loaded once here, and the same drawable instances are set on every row.
		this.commentIcon = AppHelpers.getDrawable(context, R.drawable.ic_comment_count_light_gray_24dp);
		this.expiredCommentIcon = AppHelpers.getDrawable(context, R.drawable.ic_comment_count_expired_24dp);
	}

	@Override
	public DiscussionFeedbackPreviewViewHolder createViewHolder(View vg) {
		return new DiscussionFeedbackPreviewViewHolder(vg);
	}

	@Override
	public void bindViewHolder(Context context, DiscussionFeedbackPreviewViewHolder holder, Cursor cursor, int position) {
		bindPreview(context, holder, cursor, position);
	}

	public void bindPreview(Context context, DiscussionFeedbackPreviewViewHolder holder, Cursor cursor, int position) {
		// Runs before the holder's previewTime, previewVisible and previewId are read below.
		bindPreviewState(context, holder, cursor, position);

		/*
		 *	No valid id: show the content error and clear the other fields.
		 */
		if(holder.previewTime <= -1L) { 
			// This path is taken for any previewTime of -1 or less. The count drawable is cleared
			// too, so a recycled row shows no leftover icon, and the return skips all the cursor
			// reads below.
			holder.previewTitle.setText(R.string.content_display_error);
			holder.commentCountView.setText(null);
			holder.posterView.setText(null);
			holder.commentCountView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
			return;
		}
		
		/*
		 *	Poster name
		 */
		String posterName = cursor.getString(cursor.getColumnIndex("users_username"));
		holder.posterView.setText(context.getString(R.string.pepper_activity_discussion_feedback_preview_posted_by, posterName));
		// previewVisible switches the poster text, the count text and the count icon together.
		holder.posterView.setTextColor(holder.previewVisible ? expiredColor : posterNameColor);
		
		/*
		 *	Comment count
		 */
		int commentCount = cursor.getInt(cursor.getColumnIndex("threads_comment_count"));
		// For example, a count of 12 shows as the text 12 with the normal icon, or with the
		// expired icon and color when previewVisible is set.
		holder.commentCountView.setText(String.valueOf(commentCount));
		holder.commentCountView.setTextColor(holder.previewVisible ? expiredColor : commentCountColor);
		holder.commentCountView.setCompoundDrawablesRelativeWithIntrinsicBounds(holder.previewVisible ? expiredCommentIcon : commentIcon, null, null, null);
		
		/*
		 *	Title
		 */
		String title = cursor.getString(cursor.getColumnIndex("threads_title"));
		holder.previewTitle.setText(title);

		// The placeholder is picked from 56 and previewId and set directly; no image is requested
		// from the network here.
		int resId = AppHelpers.getPlaceholderDrawable(56, holder.previewId);
		holder.previewImage.setImageResource(resId);

	}
}
