/*
 * Column adapter for suggested discussion-feedback threads. It passes its callbacks, row adapter,
 * width and flags straight to LayoutInflatingAdapter and only supplies the layout id.
 */
package app.deal.thread.row;

import app.ui.viewholders.DiscussionFeedbackPreviewViewHolder;
import com.tippingcanoe.mydealz.R;

public class SuggestionThreadAdapter extends LayoutInflatingAdapter<ThreadPreviewAdapter, DiscussionFeedbackPreviewViewHolder> {

	public SuggestionThreadAdapter(Callbacks callbacks, ThreadPreviewAdapter rowAdapter, int width, int flags) {
		super(callbacks, rowAdapter, width, flags);
	}

	@Override
	public int getLayoutId() {
		return R.layout.col_suggestion_discussion_feedback_thread;
	}

}
