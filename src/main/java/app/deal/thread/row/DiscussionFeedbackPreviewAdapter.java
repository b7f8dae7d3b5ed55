/*
 * Discussion-feedback activity row on the line-1 base. It creates a ThreadPreviewAdapter for the
 * preview part and supplies the row layout.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;

import android.content.Context;

import app.ui.viewholders.DiscussionFeedbackPreviewViewHolder;
import time.DateFormatter;
import app.image.binding.TextCallback;
import app.list.adapter.base.BaseActivityAdapter;
import com.tippingcanoe.mydealz.R;

public class DiscussionFeedbackPreviewAdapter extends ActivityLine1Binder<ThreadPreviewAdapter, DiscussionFeedbackPreviewViewHolder> {
	

	public DiscussionFeedbackPreviewAdapter(Context context, BaseActivityAdapter.ActivityAdapterConfig config,
									 RequestManager requestQueue, TextCallback textCallback,
									 DateFormatter textFormatter, StringBuilder builder) {

		// The same StringBuilder goes to both the preview adapter and the base, so both write into
		// one buffer.
		super(context,
				new ThreadPreviewAdapter(context, requestQueue, builder),
				config,
				requestQueue,
				textCallback,
				textFormatter,
				builder);
	}
	
	@Override
	public int getLayoutResId() {
		// DiscussionFeedbackTilePreviewAdapter uses this layout too.
		return R.layout.row_pepper_activity_discussion_feedback_with_preview;
	}
}
