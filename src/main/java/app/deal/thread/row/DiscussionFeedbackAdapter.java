/*
 * Adapter for discussion-feedback activity rows with a preview. It pairs a ThreadPreviewAdapter,
 * built from the context, request manager and string builder, with the ThreadPreviewAdapter2 base,
 * and supplies the row layout.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;

import android.content.Context;

import com.tippingcanoe.mydealz.R;

import time.DateFormatter;
import app.image.binding.TextCallback;
import app.list.adapter.base.BaseActivityAdapter;
import app.ui.viewholders.DiscussionFeedbackPreviewViewHolder;

public class DiscussionFeedbackAdapter extends ThreadPreviewAdapter2<ThreadPreviewAdapter, DiscussionFeedbackPreviewViewHolder>
{
	public DiscussionFeedbackAdapter(final Context context, final BaseActivityAdapter.ActivityAdapterConfig activityAdapterConfig, final RequestManager requestManager, final TextCallback textCallback, final DateFormatter dateFormatter, final StringBuilder sb) {
		// The StringBuilder instance is shared between the preview adapter and the base.
		super(context, new ThreadPreviewAdapter(context, requestManager, sb), activityAdapterConfig, requestManager, textCallback, dateFormatter, sb);
	}
	
	@Override
	public int getLayoutResId() {
		return R.layout.row_pepper_activity_discussion_feedback_with_preview;
	}
}
